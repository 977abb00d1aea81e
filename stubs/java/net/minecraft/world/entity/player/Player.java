// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player: a player whose tick updates its pose.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;

public class Player extends Entity {
    public boolean sleeping;
    public boolean fallFlying;

    /** isSleeping */
    public boolean m_5803_() {
        return sleeping;
    }

    /** isFallFlying */
    public boolean m_21255_() {
        return fallFlying;
    }

    public void tick() {
        updatePlayerPose();
    }

    /** Vanilla: the pose follows sleeping and fall flying, else the player stands. */
    protected void updatePlayerPose() {
        // Minecraft also weighs swimming, crouching and room.
        m_20124_(m_5803_() ? Pose.SLEEPING : m_21255_() ? Pose.FALL_FLYING : Pose.STANDING);
    }
}
