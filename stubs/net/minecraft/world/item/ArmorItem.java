// Stand-in for Minecraft 1.20.1's ArmorItem: an item worn in the slot of its type; armor does not stack.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    protected final ArmorMaterial material;
    protected final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.stacksTo(1));
        this.material = material;
        this.type = type;
    }

    public enum Type {
        /**
         * Minecraft also has chestplate, leggings and boots.
         */
        HELMET
    }
}
