// Stand-in for Music Box's ClientAudioManager: downloads songs into its audio folder (the system property musicbox.audioDir, by default musicbox_audio in the working directory).
package com.fendavik.musicbox.common.lib.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CompletableFuture;
import net.minecraft.Util;

public class ClientAudioManager {
    public static final ClientAudioManager INSTANCE = new ClientAudioManager();

    private static Path audioFolder() {
        return Path.of(System.getProperty("musicbox.audioDir", "musicbox_audio"));
    }

    public File fileNameToFile(String fileName) {
        return audioFolder().resolve(fileName).toFile();
    }

    /** Copies the bytes at {@code url} to {@code <name>.ogg} off the game thread; false when that fails. */
    public CompletableFuture<Boolean> downloadAudio(String url, String name) {
        return CompletableFuture.supplyAsync(() -> {
            Path part = audioFolder().resolve(name + ".part");
            try (InputStream input = new URL(url).openStream()) {
                Files.createDirectories(audioFolder());
                Files.copy(input, part, StandardCopyOption.REPLACE_EXISTING);
                Files.move(part, audioFolder().resolve(name + ".ogg"), StandardCopyOption.REPLACE_EXISTING);
                return true;
            } catch (IOException | IllegalArgumentException e) {
                return false;
            }
        }, Util.backgroundExecutor());
    }

    public static InputStream getAudioInputStream(String fileName) {
        try {
            return new FileInputStream(INSTANCE.fileNameToFile(fileName));
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
