// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer: the server's side of a player.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
}
