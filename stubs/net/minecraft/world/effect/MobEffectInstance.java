// Stand-in for Minecraft's MobEffectInstance: effect, ticks, amplifier.
package net.minecraft.world.effect;

public record MobEffectInstance(String effect, int duration, int amplifier) {
    @Override
    public String toString() { return effect + ", " + duration + " ticks, amplifier " + amplifier; }
}
