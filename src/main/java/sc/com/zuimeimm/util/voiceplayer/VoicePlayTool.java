/*
 * Starts playback through VoicePlayer in one of two ways: a path played on a new background thread
 * with a completion callback, or a file from the app's assets.
 */
package sc.com.zuimeimm.util.voiceplayer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public class VoicePlayTool {

    /**
     * A null or empty path returns without starting a thread or calling complete. complete must be
     * non-null, because it is called unconditionally when playback ends, just before the player is
     * released.
     */
    public static void voicePlay(final String voicePath,final OnVoiceComplete complete){
        if(TextUtils.isEmpty(voicePath)){
            return;
        }
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                final VoicePlayer voicePlayer = new VoicePlayer();
                voicePlayer.playSound(voicePath, new MediaPlayer.OnCompletionListener(){
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        complete.onComplete();
                        voicePlayer.release();
                    }
                });
            }
        });
        thread.start();
    }

    public static void playLocalSound(Context context, String path){
        VoicePlayer voicePlayer = new VoicePlayer();
        AssetFileDescriptor afd = null;
        try {
            // The asset is opened through the application context's asset manager; if it can't be
            // opened, the IOException is logged and nothing plays.
            afd = context.getApplicationContext().getAssets().openFd(path);
            voicePlayer.playAssetsSound(afd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
