// Stand-in for Forge 47's net.minecraftforge.network.NetworkRegistry: makes the mod's channels.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;
import org.slf4j.LoggerFactory;

public final class NetworkRegistry {
    private NetworkRegistry() { }

    /** Both ends of this in-process connection run the same mod, so each side checks its own version. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        String version = networkProtocolVersion.get();
        // Forge checks these against the remote version at login, not here.
        if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version)) {
            throw new IllegalStateException("Channel " + name + " refuses its own protocol version " + version);
        }
        LoggerFactory.getLogger("Forge").info("Registered network channel {}, protocol {}", name, version);
        return new SimpleChannel();
    }
}
