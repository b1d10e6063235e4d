/*
 * Plays a short sound from a raw resource in one of two ways. playSoundByMedia builds a throwaway
 * MediaPlayer per call, and that player frees itself when playback ends or fails. playSound builds
 * a single-stream SoundPool and releases the pool from the previous call, so only the newest pool
 * is kept in lastSoundPool. Both read resources through App.context.
 */
package sc.com.zuimeimm.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import java.io.IOException;

import sc.com.zuimeimm.App;

public class SoundUtils {


    /**
     * 播放声音
     * @param name 声音资源id
     */
    public static void playSoundByMedia(int name){
        try {
            // A new player per call, so overlapping calls play over each other; each player is
            // released by beepListener, by the error listener, or in the IOException branch.
            final MediaPlayer mediaPlayer  =  new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so the completion listener is not
                    // also called and the player is released only once.
                    mp.release();
                    return true;
                }
            });
            try {
                AssetFileDescriptor file = App.context.getResources().openRawResourceFd(name);
                // The raw resource sits inside the APK, so the player needs the descriptor plus
                // the entry's start offset and length; the descriptor may be closed once
                // setDataSource returns.
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.5f, 0.5f);
                // prepare() is synchronous, so this call blocks the calling thread until the
                // player is ready to start.
                mediaPlayer.prepare();
                mediaPlayer.start();
           } catch (IOException e) {
                mediaPlayer.release();
            }
          } catch (Exception e) {
          // Catches anything else, such as the Resources.NotFoundException thrown for an unknown
          // id, and only logs it.
          e.printStackTrace();
           }
        }
    /**
     * Shared by every player this class creates; it releases the player once playback ends.
     */
    private static final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.release();
        }
    };

    /**
     * Pool created by the most recent playSound call; it is swapped and released under the
     * SoundUtils class lock.
     */
    private static SoundPool lastSoundPool;


    /**
     * 播放声音
     */
    public static void playSound(int sourceId){
        SoundPool soundPool;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // for Android 5.0、
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(1);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            //1,音频流的最大数量;2,音频流的类型;3,录音质量
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        // The pool built by the previous call is released here.
        synchronized (SoundUtils.class) {
            // Releasing the older pool stops whatever it is still playing, so a quick second call
            // cuts off the first sound.
            if (lastSoundPool != null) {
                lastSoundPool.release();
            }
            lastSoundPool = soundPool;
        }
        // 第一个参数为资源管理器，第二个为资源Id，第三个为优先级
        soundPool.load(App.context, sourceId, 1);
        // Playback starts from this callback once loading finishes: full volume on both channels,
        // played once, at normal speed.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                soundPool.play(1, // 播放的音乐Id
                        1, //左声道音量
                        1, //右声道音量
                        0, //优先级，0为最低
                        0, //循环次数，0无不循环，-1无永远循环
                        1); //回放速度 ，该值在0.5-2.0之间， 1为正常速度
            }
        });
    }
}
