// Stand-in for Forge's NetworkHooks.openScreen: the server menu, then on the client the menu from the extra data and its screen.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int containerCounter;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        player.closeContainer();
        int id = ++containerCounter;
        AbstractContainerMenu menu = provider.createMenu(id, player.getInventory(), player);
        player.containerMenu = menu;
        FriendlyByteBuf extraData = new FriendlyByteBuf();
        extraDataWriter.accept(extraData);
        // what the open-screen packet brings about on the client
        Minecraft mc = Minecraft.getInstance();
        MenuScreens.ScreenConstructor constructor = MenuScreens.getScreenFactory(menu.getType(), mc, id, provider.getDisplayName()).orElseThrow();
        AbstractContainerMenu clientMenu = menu.getType().create(id, mc.player.getInventory(), extraData);
        mc.player.containerMenu = clientMenu;
        mc.setScreen(constructor.create(clientMenu, mc.player.getInventory(), provider.getDisplayName()));
    }
}
