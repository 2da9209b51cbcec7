// Stand-in for Minecraft 1.20.1's OggAudioStream: decodes OGG Vorbis to 16-bit PCM through vorbisspi.
package com.mojang.blaze3d.audio;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;
import javazoom.spi.vorbis.sampled.convert.DecodedVorbisAudioInputStream;
import javazoom.spi.vorbis.sampled.file.VorbisAudioFileReader;
import net.minecraft.client.sounds.AudioStream;
import org.lwjgl.BufferUtils;

public class OggAudioStream implements AudioStream {
    private final AudioInputStream pcm;
    private final AudioFormat format;

    public OggAudioStream(InputStream input) throws IOException {
        AudioInputStream encoded;
        try {
            encoded = new VorbisAudioFileReader().getAudioInputStream(new BufferedInputStream(input));
        } catch (UnsupportedAudioFileException e) {
            throw new IOException("Not an OGG Vorbis stream", e);
        }
        AudioFormat in = encoded.getFormat();
        format = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, in.getSampleRate(), 16,
                in.getChannels(), 2 * in.getChannels(), in.getSampleRate(), false);
        // vorbisspi's decoder takes at most one Ogg page per read and drops pages still buffered
        // when the input ends, so short files decode to nothing. After its first read (which must
        // hold the whole first page) we feed it one byte at a time, so no page is left behind.
        InputStream feed = new FilterInputStream(encoded) {
            private boolean first = true;

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int n = super.read(b, off, first ? len : Math.min(len, 1));
                first = false;
                return n;
            }
        };
        pcm = new DecodedVorbisAudioInputStream(format,
                new AudioInputStream(feed, in, AudioSystem.NOT_SPECIFIED));
    }

    @Override
    public AudioFormat getFormat() {
        return format;
    }

    @Override
    public ByteBuffer read(int size) throws IOException {
        byte[] bytes = new byte[size - size % format.getFrameSize()];
        int filled = 0;
        while (filled < bytes.length) {
            int n = pcm.read(bytes, filled, bytes.length - filled);
            if (n < 0) break;
            filled += n;
        }
        ByteBuffer buffer = BufferUtils.createByteBuffer(filled);
        buffer.put(bytes, 0, filled).flip();
        return buffer;
    }

    @Override
    public void close() throws IOException {
        pcm.close(); // also closes the encoded stream and the input
    }
}
