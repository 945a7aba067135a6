/*
 * Keeps the handle's position and drag state for a screen that forwards its render, press, release
 * and wheel calls, and reads getValue to learn how far the content is scrolled.
 */
package nimble.gamepad_plus.robautile;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * A vertical scroll bar. The handle's top moves between minY and maxY: dragged with the left button or moved by
 * the wheel. getValue() goes from 0 (top) to 1 (bottom).
 */
public class AdvancedScrolling {
    /**
     * One wheel notch moves the handle 10 units; delta is subtracted, so a negative delta moves it
     * down: delta -3 from 0 gives posY 30, a value of 0.3 with bounds 0 to 100.
     */
    private static final int PASSO_ROTELLA = 10;
    private final int x, width, height, minY, maxY;
    private final Image handle, handleActive;
    private int posY;
    private boolean trascinando = false;
    /**
     * Offset between the pointer and the handle's top at the press, so dragging keeps the handle
     * where it was grabbed instead of snapping its top to the pointer.
     */
    private double distanzaPresa;

    public AdvancedScrolling(int x, int y, int width, int height, Image handle, Image handleActive, int minY, int maxY) {
        this.x = x;
        this.width = width;
        this.height = height;
        this.handle = handle;
        this.handleActive = handleActive;
        this.minY = minY;
        this.maxY = maxY;
        // A start outside the bounds is clamped: y -20 with bounds 0 to 100 starts at 0.
        this.posY = Math.max(minY, Math.min(y, maxY));
    }

    private void spostaA(double y) {
        // Clamps first, then the cast drops any fraction.
        posY = (int) Math.max(minY, Math.min(y, maxY));
    }

    /**
     * The drag is applied only here, once per frame, so the handle follows the mouse only while it
     * is being drawn.
     */
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTicks) {
        if (trascinando) {
            spostaA(mouseY - distanzaPresa);
        }
        Image immagine = trascinando ? handleActive : handle;
        ScreenOperazioni.renderIMG(gg, immagine.ButtonImageResource, x, posY, immagine.offsetX, immagine.offsetY, immagine.width, immagine.height);
    }

    public double getValue() {
        // Equal bounds would divide by zero, so they give 0.
        return maxY == minY ? 0 : (double) (posY - minY) / (maxY - minY);
    }

    public void _mouseScrolled(double mouseX, double mouseY, double delta) {
        spostaA(posY - delta * PASSO_ROTELLA);
    }

    public void _mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button, and only inside the handle's box of width × height with inclusive
        // edges, starts a drag.
        if (button == 0 && mouseX >= x && mouseX <= x + width && mouseY >= posY && mouseY <= posY + height) {
            trascinando = true;
            distanzaPresa = mouseY - posY;
        }
    }

    public void _mouseReleased(double mouseX, double mouseY, int button) {
        // A left release anywhere ends the drag, even off the bar.
        if (button == 0) trascinando = false;
    }

    /**
     * The same image region as a button's.
     */
    public static class Image extends AdvancedButton.Image {
        public Image(ResourceLocation texture, int x, int y, int offsetX, int offsetY, int width, int height) {
            super(texture, x, y, offsetX, offsetY, width, height);
        }
    }
}
