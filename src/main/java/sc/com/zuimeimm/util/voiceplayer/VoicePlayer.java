/*
 * Holds one MediaPlayer on the music stream, made in the constructor and reset before each new
 * source, so a new play call stops whatever is playing. Both play methods prepare synchronously on
 * the calling thread. Once release has run the player is gone, and since playAssetsSound releases
 * when its sound ends, this instance then cannot play again.
 */
package sc.com.zuimeimm.util.voiceplayer;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One MediaPlayer that plays a file or URL, or an asset, and is released by the caller.
 */
public class VoicePlayer {
    private MediaPlayer mediaPlayer;

    public VoicePlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    public void playSound(String path, MediaPlayer.OnCompletionListener listener) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playAssetsSound(AssetFileDescriptor afd) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // An asset is played once and the player released when it ends.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release();
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        // The null check lets release run twice, e.g. from the completion listener and then from
        // the caller, the second call doing nothing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
