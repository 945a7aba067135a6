package nimble.gamepad_plus.gamepad_plus;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Registered on the mod event bus, because that is where ModConfigEvent.Loading is posted.
 */
@net.minecraftforge.fml.common.Mod.EventBusSubscriber(modid = "gamepad_plus", bus = net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus.MOD)
public class Config
{
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * This must be built before SPEC. Static fields initialise in source order, so a
     * value defined after BUILDER.build() would not be in the spec.
     */
    private static final ForgeConfigSpec.BooleanValue _toggleSneak = BUILDER
            .comment("If true, sneaking (Shift) will stay active until pressed again (toggle mode). If false, sneaking only works while holding the key (hold mode).")
            .define("toggleSneak", true);


    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Stays false until the config finishes loading, even though the spec default is true.
     */
    public static boolean toggleSneak = false;

    @SubscribeEvent
    public static void onConfigLoad(ModConfigEvent.Loading event)
    {
        // Loading fires for every config this mod registers, so only react to our own spec.
        if (event.getConfig().getSpec() == SPEC) {
            toggleSneak = _toggleSneak.get();
        }
    }
}
