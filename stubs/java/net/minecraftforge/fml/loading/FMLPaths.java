// Stand-in for Forge 47's net.minecraftforge.fml.loading.FMLPaths: the config folder inside the game folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/**
 * Forge has more paths.
 */
public enum FMLPaths {
    CONFIGDIR;

    private Path path;

    public static void loadAbsolutePaths(Path gameDir) {
        CONFIGDIR.path = gameDir.resolve("config").toAbsolutePath().normalize();
    }

    public Path get() {
        return path;
    }
}
