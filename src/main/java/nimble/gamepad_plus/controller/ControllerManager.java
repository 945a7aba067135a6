/*
 * Empty class subscribed to the default Forge event bus, client side only.
 */
package nimble.gamepad_plus.controller;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gamepad_plus" ,value = Dist.CLIENT)
public class ControllerManager {
}
