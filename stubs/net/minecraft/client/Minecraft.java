// Stand-in for Minecraft 1.20.1's Minecraft: the client's player, options, sounds, screen and game-thread tasks.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public final Options options = new Options();
    public final Font font = new Font();
    public Screen screen;
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    /** Queues {@code task} for the game thread, which runs it on the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Opens {@code screen} at the GUI size of a 1280x720 window (scale 3), or closes the open one. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    /** One client tick: the queued tasks, the tick event, the open screen, and the server closing a menu that is no longer valid. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (screen != null) screen.tick();
        ServerPlayer server = player == null ? null : player.serverPlayer;
        if (server != null && server.containerMenu != null && !server.containerMenu.stillValid(server)) {
            player.closeContainer();
            setScreen(null);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
