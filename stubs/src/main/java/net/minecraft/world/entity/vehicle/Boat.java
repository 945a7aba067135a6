// Stand-in for Minecraft: a boat, steered with the movement keys.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;

public class Boat extends Entity {
}
