package com.fendavik.musicplayer.client;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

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
    /** Frames held by each buffer handed out and not yet finished by OpenAL, oldest first. */
    private final ArrayDeque<Long> queuedFrames = new ArrayDeque<>();
    /** Frames of the track before the first queued buffer. */
    private long finishedFrames;
    /** The frame the source is playing, counted from the start of the track. */
    private long playbackFrame;

    /**
     * The key argument is not read here; only the delegate and startFrame shape the stream.
     */
    public SeekableTrackedStream(AudioStream delegate, String key, long startFrame) throws IOException {
        this.delegate = delegate;
        this.format = delegate.getFormat();
        // Prefer the format's frame size; otherwise derive it from channels and
        // sample size, floored at 1 so the math never divides by zero.
        int fs = format.getFrameSize();
        this.frameSize = fs > 0 ? fs : Math.max(1, format.getChannels()
            * (format.getSampleSizeInBits() / 8));
        this.sampleRate = format.getSampleRate();

        // Counting starts at startFrame because the skipped frames are never queued, so
        // playbackFrame stays measured from the start of the track, not from the resume point.
        this.finishedFrames = startFrame;
        if (startFrame > 0L) seek(startFrame);
    }

    /**
     * Drops the {@code unqueued} buffers that OpenAL has finished and keeps the
     * frame the source is playing: {@code sampleOffset} frames into the oldest
     * buffer still queued.
     */
    public void syncPlayback(int unqueued, int sampleOffset) {
        // Stops once the deque is empty, so an unqueued count larger than the buffers tracked here
        // never polls null and fails unboxing.
        for (int i = 0; i < unqueued && !queuedFrames.isEmpty(); i++) {
            finishedFrames += queuedFrames.poll();
        }
        playbackFrame = finishedFrames + sampleOffset;
    }

    /**
     * Reads and discards the delegate's output in quarter-second chunks until
     * {@code startFrame} is reached. If the last chunk overshoots, its tail is
     * kept in {@link #pending} so no decoded samples are lost.
     */
    private void seek(long startFrame) throws IOException {
        long toSkip = startFrame;
        // One frame at minimum, else about a quarter second: at 44100 Hz with 4-byte frames,
        // round(11025) * 4 = 44100 bytes per read.
        final int chunk = Math.max(frameSize, Math.round(sampleRate * 0.25f) * frameSize);
        while (toSkip > 0L) {
            ByteBuffer buf = delegate.read(chunk);
            // A null or empty read ends the skip early, so fewer than startFrame frames may be
            // discarded and nothing is left pending.
            if (buf == null || !buf.hasRemaining()) break;
            // Integer division drops any partial trailing frame from the count.
            long framesInChunk = buf.remaining() / frameSize;
            if (framesInChunk <= toSkip) {
                toSkip -= framesInChunk;
                continue;
            }
            // Keep the tail of the current chunk as our "first-ready" buffer
            // for the caller.
            int keepBytes = (int) ((framesInChunk - toSkip) * frameSize);
            // Measured back from the limit, so exactly the last keepBytes bytes are copied.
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
    public AudioFormat getFormat() {
        return format;
    }

    @Override
    public ByteBuffer read(int size) throws IOException {
        if (pending != null) {
            ByteBuffer out = pending;
            pending = null;
            // The seek tail is tracked like any delegate buffer, so syncPlayback counts its
            // frames.
            return track(out);
        }
        return track(delegate.read(size));
    }

    /** Remembers how many frames {@code buf} holds, for {@link #syncPlayback(int, int)}. */
    private ByteBuffer track(ByteBuffer buf) {
        // Only non-empty buffers are counted, so each deque entry matches a buffer that held
        // frames.
        if (buf != null && buf.hasRemaining()) queuedFrames.add((long) (buf.remaining() / frameSize));
        return buf;
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
