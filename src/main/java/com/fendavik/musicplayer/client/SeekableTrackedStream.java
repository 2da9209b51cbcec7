package com.fendavik.musicplayer.client;

import java.io.IOException;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;

import net.minecraft.client.sounds.AudioStream;

import org.lwjgl.BufferUtils;

/**
 * Wraps an {@link AudioStream} so playback can start at an arbitrary frame.
 * Frames before {@code startFrame} are read from the delegate and discarded;
 * the overshooting tail of the last chunk is handed out first on the next read.
 */
public class SeekableTrackedStream implements AudioStream {
    /** The stream we wrap. */
    private final AudioStream delegate;
    private final AudioFormat format;
    private final int frameSize;
    private final float sampleRate;
    /** Leftover tail from {@link #seek(long)}, returned before asking the
     *  delegate for more. {@code null} once drained. */
    private ByteBuffer pending;

    public SeekableTrackedStream(AudioStream delegate, String key, long startFrame) throws IOException {
        this.delegate = delegate;
        this.format = delegate.m_6206_();
        // Prefer the format's frame size; otherwise derive it from channels and
        // sample size, floored at 1 so the math never divides by zero.
        int fs = format.getFrameSize();
        this.frameSize = fs > 0 ? fs : Math.max(1, format.getChannels()
            * (format.getSampleSizeInBits() / 8));
        this.sampleRate = format.getSampleRate();

        if (startFrame > 0L) seek(startFrame);
    }

    /**
     * Reads and discards the delegate's output in quarter-second chunks until
     * {@code startFrame} is reached. If the last chunk overshoots, its tail is
     * kept in {@link #pending} so no decoded samples are lost.
     */
    private void seek(long startFrame) throws IOException {
        long toSkip = startFrame;
        final int chunk = Math.max(frameSize, Math.round(sampleRate * 0.25f) * frameSize);
        while (toSkip > 0L) {
            ByteBuffer buf = delegate.m_7118_(chunk);
            if (buf == null || !buf.hasRemaining()) break;
            long framesInChunk = buf.remaining() / frameSize;
            if (framesInChunk <= toSkip) {
                toSkip -= framesInChunk;
                continue;
            }
            // Keep the tail of the current chunk as our "first-ready" buffer
            // for the caller.
            int keepBytes = (int) ((framesInChunk - toSkip) * frameSize);
            buf.position(buf.limit() - keepBytes);
            // Copy kept tail into an owned buffer so we don't hold on to the
            // delegate's ByteBuffer.
            ByteBuffer kept = BufferUtils.createByteBuffer(keepBytes);
            kept.put(buf);
            kept.flip();
            pending = kept;
            toSkip = 0L;
        }
    }

    @Override
    public AudioFormat m_6206_() {
        return format;
    }

    @Override
    public ByteBuffer m_7118_(int size) throws IOException {
        if (pending != null) {
            ByteBuffer out = pending;
            pending = null;
            return out;
        }
        return delegate.m_7118_(size);
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
