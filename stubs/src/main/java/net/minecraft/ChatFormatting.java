// Stand-in for Minecraft: the chat colour the mod uses.
package net.minecraft;

public enum ChatFormatting {
    LIGHT_PURPLE
}
