// Stand-in for Minecraft: a screenshot is a blank PNG of the render target's size in <gameDir>/screenshots/.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.network.chat.Component;

public class Screenshot {
    public static void m_92289_(File gameDirectory, RenderTarget target, Consumer<Component> callback) {
        File dir = new File(gameDirectory, "screenshots");
        dir.mkdirs();
        String base = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date());
        File file = new File(dir, base + ".png");
        for (int i = 1; file.exists(); i++) file = new File(dir, base + "_" + i + ".png");
        try {
            // Writes a blank transparent image of the target's size, whereas Minecraft saves the
            // pixels read back from the render target.
            ImageIO.write(new BufferedImage(target.width, target.height, BufferedImage.TYPE_INT_ARGB), "png", file);
            callback.accept(Component.m_237113_("Saved screenshot as " + file.getName()));
        } catch (Exception e) {
            callback.accept(Component.m_237113_("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
