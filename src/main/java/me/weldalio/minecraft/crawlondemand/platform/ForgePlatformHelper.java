/*
 * Answers IPlatformHelper for Forge by handing each question to FML's ModList, FMLLoader and
 * FMLPaths; common code reaches it through Services.PLATFORM.
 */
package me.weldalio.minecraft.crawlondemand.platform;

import me.weldalio.minecraft.crawlondemand.platform.services.IPlatformHelper;

import java.nio.file.Path;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Platform information for the Forge loader.
 */
public class ForgePlatformHelper implements IPlatformHelper {

    @Override
    public String getPlatformName() {
        return "Forge";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        // Any launch that is not a production one counts as development.
        return !FMLLoader.isProduction();
    }

    @Override
    public Path getConfigDir() {
        return FMLPaths.CONFIGDIR.get();
    }
}
