// The example, standing in for Forge and the game: loads the mod, opens the music player with URL discs
// from the arguments (url name pairs), adds each disc's track, plays the playlist and prints the screen.
package net.minecraft.client.main;

import com.fendavik.musicbox.common.content.items.URLDiscItem;
import com.fendavik.musicplayer.MusicPlayerModule;
import com.fendavik.musicplayer.client.PlaybackManager;
import com.fendavik.musicplayer.init.MusicPlayerItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class Main {
    /**
     * Unlike the game's Main, which parses launch options and runs the client loop, this runs one
     * scripted session. Arguments pair up as url then name, so the first pair fills slot 9, and an
     * unpaired last argument is skipped.
     */
    public static void main(String[] args) throws InterruptedException {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        System.setProperty("org.apache.logging.log4j.simplelog.level", "INFO");
        new MusicPlayerModule();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());

        Minecraft mc = Minecraft.getInstance();
        ServerPlayer server = new ServerPlayer();
        mc.player = new LocalPlayer(server);
        server.getInventory().items.set(0, new ItemStack(MusicPlayerItems.INSTANCE.getMUSIC_PLAYER().get()));
        server.setItemSlot(EquipmentSlot.HEAD, new ItemStack(MusicPlayerItems.INSTANCE.getHEADPHONES().get()));
        Item urlDisc = new URLDiscItem(new Item.Properties());
        for (int i = 0; i + 1 < args.length; i += 2) {
            ItemStack disc = new ItemStack(urlDisc);
            disc.getOrCreateTag().putString(URLDiscItem.URL_TAG_KEY, args[i]);
            disc.getOrCreateTag().putString("song_name", args[i + 1]);
            server.getInventory().items.set(9 + i / 2, disc);
        }

        ItemStack musicPlayer = server.getItemInHand(InteractionHand.MAIN_HAND);
        musicPlayer.getItem().use(server.level(), server, InteractionHand.MAIN_HAND);
        AbstractContainerMenu menu = server.containerMenu;
        for (int i = 0; i + 1 < args.length; i += 2) {
            menu.clicked(1 + i / 2, 0, ClickType.QUICK_MOVE, server);
            click(mc, "gui.musicplayer.music_player.add");
            menu.clicked(0, 0, ClickType.QUICK_MOVE, server);
        }
        click(mc, "gui.musicplayer.music_player.play");
        // The game ticks itself about 20 times a second. Here one tick follows each 50 ms sleep,
        // for at most 600 ticks (about 30 s), while getPlaying and getDownloading$musicplayer both
        // hold.
        for (int tick = 0; tick < 600 && PlaybackManager.INSTANCE.getPlaying() && PlaybackManager.INSTANCE.getDownloading$musicplayer(); tick++) {
            Thread.sleep(50);
            mc.tick();
        }

        GuiGraphics graphics = new GuiGraphics();
        mc.screen.render(graphics, 0, 0, 0);
        System.out.println("Screen:");
        graphics.strings.stream().map(GuiGraphics.DrawnString::text).distinct().forEach(text -> System.out.println("  " + text));
        mc.screen.keyPressed(256, 0, 0);
        System.out.println("Inventory after Escape:");
        server.getInventory().items.stream().filter(stack -> !stack.isEmpty()).forEach(stack -> System.out.println("  " + stack));
    }

    /** Clicks the screen's widget labelled {@code key} at its centre, then ticks. */
    private static void click(Minecraft mc, String key) {
        String label = Component.translatable(key).getString();
        AbstractWidget widget = mc.screen.children().stream().filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
        double x = widget.getX() + 2;
        double y = widget.getY() + 2;
        mc.screen.mouseClicked(x, y, 0);
        mc.screen.mouseReleased(x, y, 0);
        mc.tick();
    }
}
