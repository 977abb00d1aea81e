// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity: pose, ground, water and vehicle state.
package net.minecraft.world.entity;

public class Entity {
    private Pose pose = Pose.STANDING;
    /**
     * Starts on the ground here; in Minecraft it starts false.
     */
    public boolean onGround = true;
    public boolean inWater;
    public boolean passenger;

    /** onGround */
    public boolean m_20096_() {
        return onGround;
    }

    /** isPassenger */
    public boolean m_20159_() {
        return passenger;
    }

    /** isInWater */
    public boolean m_20069_() {
        return inWater;
    }

    /** getPose */
    public Pose m_20089_() {
        return pose;
    }

    /** setPose */
    public void m_20124_(Pose pose) {
        this.pose = pose;
    }

    /** Discrete entities hide their name tag; vanilla makes a crouching entity discrete. */
    public boolean isDiscrete() {
        return pose == Pose.CROUCHING;
    }
}
