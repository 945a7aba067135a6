// Stand-in for the Minecraft launcher: boots the client on a game folder (default run/), joins a world, connects a
// virtual gamepad as joystick 0 and runs 20 ticks a second, for the seconds given or until stopped.
package net.minecraft.client.main;

import java.io.File;

import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

public class Main {
    public static void main(String[] args) throws InterruptedException {
        Minecraft mc = new Minecraft(new File(args.length > 0 ? args[0] : "run"));
        mc.joinWorld(false);
        GLFW.connectGamepad(0, "Virtual Gamepad");
        for (long tick = 0; args.length < 2 || tick < Long.parseLong(args[1]) * 20; tick++) {
            mc.runTick();
            Thread.sleep(50);
        }
        System.exit(0);
    }
}
