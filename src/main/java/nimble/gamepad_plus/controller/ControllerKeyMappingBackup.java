/*
 * Empty class registered on the gamepad_plus mod event bus, client side only.
 */
package nimble.gamepad_plus.controller;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gamepad_plus", bus = Mod.EventBusSubscriber.Bus.MOD ,value = Dist.CLIENT)
public class ControllerKeyMappingBackup {
}
