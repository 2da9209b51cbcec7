// Stand-in for Forge's FMLCommonSetupEvent: posted on the mod bus after registration.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
