// Stand-in for Minecraft's Player: what happens to the player is printed.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.phys.Vec3;

public class Player {
    public boolean hurtMarked;
    private final String name;
    private final CompoundTag persistentData;
    private final Inventory inventory = new Inventory();
    private Vec3 deltaMovement = Vec3.ZERO;

    public Player(String name, CompoundTag persistentData) {
        this.name = name;
        this.persistentData = persistentData;
    }

    public Component getName() { return Component.literal(name); }
    public CompoundTag getPersistentData() { return persistentData; }
    public Inventory getInventory() { return inventory; }
    public Vec3 getDeltaMovement() { return deltaMovement; }

    /**
     * Also prints the new motion, which Minecraft's does not.
     */
    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
        sendSystemMessage(Component.literal("motion: " + motion.x() + ", " + motion.y() + ", " + motion.z()));
    }

    /**
     * The effect is only printed, never applied or kept.
     */
    public void addEffect(MobEffectInstance effect) { sendSystemMessage(Component.literal("effect: " + effect)); }
    public void sendSystemMessage(Component message) { System.out.println("<" + name + "> " + message.getString()); }
}
