// Stand-in for the game's renderer: the main render target, only its size.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public final int width, height;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
