// Stand-in for Minecraft: a text style, the click event and underlining only.
package net.minecraft.network.chat;

public class Style {
    public static final Style f_131099_ = new Style(null, null);
    private final ClickEvent clickEvent;
    private final Boolean underlined;

    private Style(ClickEvent clickEvent, Boolean underlined) {
        this.clickEvent = clickEvent;
        this.underlined = underlined;
    }

    public Style m_131142_(ClickEvent clickEvent) { return new Style(clickEvent, underlined); }
    public Style m_131162_(Boolean underlined) { return new Style(clickEvent, underlined); }
    public ClickEvent getClickEvent() { return clickEvent; }
}
