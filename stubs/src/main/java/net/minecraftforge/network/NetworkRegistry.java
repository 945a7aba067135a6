// Stand-in for Forge: makes the mods' network channels.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> protocolVersion, Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        // Forge tests these against the remote version on connecting, not here.
        if (!clientAcceptedVersions.test(protocolVersion.get()) || !serverAcceptedVersions.test(protocolVersion.get())) {
            throw new IllegalStateException("channel " + name + " refuses its own protocol version");
        }
        return new SimpleChannel(name);
    }
}
