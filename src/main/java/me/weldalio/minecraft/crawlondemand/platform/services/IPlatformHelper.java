package me.weldalio.minecraft.crawlondemand.platform.services;

import java.nio.file.Path;

/**
 * A "Service Provider Interface" for platform-specific information.
 * This allows the common project to query platform details (like the loader name)
 * without needing to know if it's running on Fabric or Forge.
 */
public interface IPlatformHelper {
    /**
     * Gets the name of the current loader.
     *
     * @return The name: "Forge", "Fabric", etc.
     */
    String getPlatformName();

    /**
     * Checks if a mod is loaded.
     *
     * @param modId The mod id.
     * @return True if the mod is loaded.
     */
    boolean isModLoaded(String modId);

    /**
     * Check if the game is currently in a development environment.
     *
     * @return True if in a development environment.
     */
    boolean isDevelopmentEnvironment();

    /**
     * Gets the absolute path of the 'config' directory.
     *
     * @return The config directory {@link Path}.
     */
    Path getConfigDir();
}
