// Stand-in for Minecraft 1.20.1's SampledFloat: a float value drawn when a sound plays.
package net.minecraft.util.valueproviders;

public interface SampledFloat {
}
