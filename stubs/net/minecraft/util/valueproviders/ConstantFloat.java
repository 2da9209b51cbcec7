// Stand-in for Minecraft 1.20.1's ConstantFloat: always the same value.
package net.minecraft.util.valueproviders;

public class ConstantFloat implements SampledFloat {
    private final float value;

    private ConstantFloat(float value) {
        this.value = value;
    }

    public static ConstantFloat of(float value) {
        return new ConstantFloat(value);
    }
}
