// Stand-in for Minecraft 1.20.1's HumanoidModel: the model armor is drawn on; nothing is drawn here.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
}
