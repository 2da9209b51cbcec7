// Stand-in for Minecraft 1.20.1's Ingredient: only the empty one.
package net.minecraft.world.item.crafting;

public class Ingredient {
    public static final Ingredient EMPTY = new Ingredient();
}
