// Stand-in for Forge: one page of creative tabs.
package net.minecraftforge.client.gui;

public class CreativeTabsScreenPage {
}
