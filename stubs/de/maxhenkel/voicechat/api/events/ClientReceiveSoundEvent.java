// Stand-in for the Simple Voice Chat API's ClientReceiveSoundEvent: received voice as 16-bit samples.
package de.maxhenkel.voicechat.api.events;

public interface ClientReceiveSoundEvent extends Event {
    short[] getRawAudio();

    void setRawAudio(short[] rawAudio);
}
