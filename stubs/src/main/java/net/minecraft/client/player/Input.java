// Stand-in for Minecraft: a tick's movement input.
package net.minecraft.client.player;

public class Input {
    public float f_108566_, f_108567_;
    public boolean f_108572_, f_108573_;
}
