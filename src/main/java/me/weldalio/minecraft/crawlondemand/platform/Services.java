package me.weldalio.minecraft.crawlondemand.platform;

import me.weldalio.minecraft.crawlondemand.platform.services.ICrawlStateHelper;
import me.weldalio.minecraft.crawlondemand.platform.services.INetworkHelper;
import me.weldalio.minecraft.crawlondemand.platform.services.IPlatformHelper;

import java.util.ServiceLoader;

/**
 * Finds the platform implementation of each service.
 *
 * Each loader registers its implementations under META-INF/services,
 * so the common code never names a loader-specific class.
 */
public final class Services {

    /**
     * All three are looked up once, in this order, when Services is first used, so a missing
     * implementation fails that first use.
     */
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);
    public static final INetworkHelper NETWORK = load(INetworkHelper.class);
    public static final ICrawlStateHelper CRAWL_STATE = load(ICrawlStateHelper.class);

    private Services() {
    }

    /**
     * Loads the first registered implementation of a service.
     *
     * @param clazz the service interface
     * @return the implementation for the current platform
     */
    private static <T> T load(Class<T> clazz) {
        // Uses the loader that loaded Services so the mod's own service registrations are seen;
        // with several registered, the first one found wins.
        return ServiceLoader.load(clazz, Services.class.getClassLoader())
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("No implementation found for service " + clazz.getName()));
    }
}
