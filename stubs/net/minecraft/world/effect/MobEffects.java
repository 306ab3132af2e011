// Stand-in for Minecraft's MobEffects: effects by name.
package net.minecraft.world.effect;

public class MobEffects {
    public static final String WITHER = "wither";
}
