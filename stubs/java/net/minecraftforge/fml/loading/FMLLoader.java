// Stand-in for Forge 47's net.minecraftforge.fml.loading.FMLLoader: this launch is a development one.
package net.minecraftforge.fml.loading;

public final class FMLLoader {
    private FMLLoader() { }

    /** A launch from the build's classes, never a production one. */
    public static boolean isProduction() {
        return false;
    }
}
