// Stand-in for Minecraft: an entity's rotation, sprinting, ground state and vehicle.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class Entity {
    private volatile float xRot, yRot;
    private volatile boolean sprinting;
    public boolean onGround = true;
    /** What the entity rides; the host may set it. */
    public Entity vehicle;

    public float m_146909_() { return xRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public float m_146908_() { return yRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isSprinting() { return sprinting; }
    public boolean m_20096_() { return onGround; }
    public Entity m_20202_() { return vehicle; }
    public void m_213846_(Component message) {}
}
