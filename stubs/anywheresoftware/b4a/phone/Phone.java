package anywheresoftware.b4a.phone;

import android.content.Context;
import android.media.AudioManager;

import anywheresoftware.b4a.BA;

/** Stand-in for B4A's Phone library: the volume calls, on the AudioManager's streams. */
public class Phone {
    /**
     * B4A's Phone calls this VOLUME_MUSIC, with the same music stream value.
     */
    public static final int VOL_MUSIC = AudioManager.STREAM_MUSIC;

    private static AudioManager audio() {
        return (AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public int GetVolume(int channel) {
        return audio().getStreamVolume(channel);
    }

    public int GetMaxVolume(int channel) {
        return audio().getStreamMaxVolume(channel);
    }

    public void SetVolume(int channel, int volume, boolean showUI) {
        audio().setStreamVolume(channel, volume, showUI ? AudioManager.FLAG_SHOW_UI : 0);
    }
}
