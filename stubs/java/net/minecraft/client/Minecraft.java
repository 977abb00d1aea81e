// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft: the client with its open screen,
// its player and, in singleplayer, the integrated server's player for the same connection.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;

    /** screen */
    public Screen f_91080_;
    /** player */
    public Player f_91074_;
    /** The integrated server's player for this client's connection. */
    public ServerPlayer serverPlayer;

    public Minecraft() {
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }
}
