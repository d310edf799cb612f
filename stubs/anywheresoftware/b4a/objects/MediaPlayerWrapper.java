package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** Stand-in for B4A's MediaPlayerWrapper: one MediaPlayer that loads a sound file. */
public class MediaPlayerWrapper {
    private BA ba;
    private MediaPlayer player;

    /**
     * Ignores eventName, so no Complete event follows playback, unlike B4A's Initialize2, which
     * raises EventName_Complete.
     */
    public void Initialize2(BA ba, String eventName) {
        this.ba = ba;
        player = new MediaPlayer();
    }

    public void Load(String dir, String fileName) throws IOException {
        player.reset();
        if (dir.equals(Common.File.getDirAssets())) {
            AssetFileDescriptor fd = ba.context.getAssets().openFd(fileName);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
        } else {
            player.setDataSource(new java.io.File(dir, fileName).getPath());
        }
        player.prepare();
    }

    public MediaPlayer getObject() {
        return player;
    }

    public void Play() {
        player.start();
    }

    public void Release() {
        player.release();
    }
}
