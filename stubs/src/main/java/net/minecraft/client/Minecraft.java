// Stand-in for the Minecraft client: the game folder, options, window, mouse, chat, screen and player; it loads the
// mods at construction. Host methods: joinWorld, runTick, pressKey, mouseButton. It draws nothing.
package net.minecraft.client;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

public class Minecraft {
    private static Minecraft instance;
    public final File f_91069_;
    public final Options f_91066_;
    public final Font f_91062_ = new Font();
    public final Gui f_91065_ = new Gui();
    public final MouseHandler f_91067_ = new MouseHandler();
    private final Window window = new Window();
    private final RenderTarget mainRenderTarget = new RenderTarget(window.m_85441_(), window.m_85442_());
    public volatile LocalPlayer f_91074_;
    public volatile Screen f_91080_;
    public volatile MultiPlayerGameMode f_91072_;
    /** The integrated server's player. */
    public volatile ServerPlayer serverPlayer;
    /** What the last rendered frame would have drawn. */
    public volatile GuiGraphics frame = new GuiGraphics();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final boolean[] mouseDown = new boolean[8];
    private double lastMouseX, lastMouseY;

    public Minecraft(File gameDirectory) {
        instance = this;
        this.f_91069_ = gameDirectory;
        gameDirectory.mkdirs();
        FMLPaths.GAMEDIR.set(gameDirectory.toPath());
        this.f_91066_ = new Options();
        try {
            ModLoader.loadMods(f_91066_);
        } catch (Exception e) {
            throw new IllegalStateException("mod loading failed", e);
        }
    }

    public static Minecraft m_91087_() { return instance; }
    public Window m_91268_() { return window; }
    public RenderTarget m_91385_() { return mainRenderTarget; }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        // Unlike Minecraft, the old screen's removed is not called, and opening a screen does not
        // release held key mappings.
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        System.out.println("[Screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }

    /** Joins a world: the player here, its ServerPlayer in the integrated server. */
    public void joinWorld(boolean creative) {
        f_91072_ = new MultiPlayerGameMode();
        serverPlayer = new ServerPlayer(creative);
        f_91074_ = new LocalPlayer();
        m_91152_(null);
        System.out.println("[World] joined a " + (creative ? "creative" : "survival") + " world");
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(f_91074_));
    }

    public void runTick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent());
        Screen screen = f_91080_;
        if (screen != null) screen.m_86600_();
        LocalPlayer player = f_91074_;
        if (player != null) {
            Input input = new Input();
            input.f_108567_ = (f_91066_.f_92085_.m_90857_() ? 1 : 0) - (f_91066_.f_92087_.m_90857_() ? 1 : 0);
            input.f_108566_ = (f_91066_.f_92086_.m_90857_() ? 1 : 0) - (f_91066_.f_92088_.m_90857_() ? 1 : 0);
            input.f_108572_ = f_91066_.f_92089_.m_90857_();
            input.f_108573_ = f_91066_.f_92090_.m_90857_();
            // Minecraft posts this event with the player's own input object, updated in place;
            // here each tick builds a fresh Input from six mappings and stores it on the player
            // after the event.
            MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
            player.input = input;
        }
        screen = f_91080_;
        if (screen != null) {
            double x = f_91067_.guiX(), y = f_91067_.guiY();
            for (int button = 0; button < mouseDown.length; button++) {
                if (mouseDown[button] && (x != lastMouseX || y != lastMouseY)) screen.m_7979_(x, y, button, x - lastMouseX, y - lastMouseY);
            }
            lastMouseX = x;
            lastMouseY = y;
            GuiGraphics gg = new GuiGraphics();
            screen.m_88315_(gg, (int) x, (int) y, 0);
            frame = gg;
        }
    }

    /** A keyboard key: while no screen is open a press sets and clicks its mappings; a release always unsets them. */
    public void pressKey(int glfwKey, boolean down) {
        InputConstants.Key key = InputConstants.Type.KEYSYM.getOrCreate(glfwKey);
        if (!down) {
            KeyMapping.m_90837_(key, false);
        } else if (f_91080_ == null) {
            KeyMapping.m_90837_(key, true);
            KeyMapping.m_90835_(key);
        }
    }

    /** A mouse button at the cursor, in GUI units, to the open screen; in the world, to the key mappings bound to it. */
    public void mouseButton(int button, boolean down) {
        mouseDown[button] = down;
        Screen screen = f_91080_;
        if (screen == null) {
            KeyMapping.m_90837_(InputConstants.Type.MOUSE.getOrCreate(button), down);
            return;
        }
        if (down) screen.m_6375_(f_91067_.guiX(), f_91067_.guiY(), button);
        else screen.m_6348_(f_91067_.guiX(), f_91067_.guiY(), button);
    }
}
