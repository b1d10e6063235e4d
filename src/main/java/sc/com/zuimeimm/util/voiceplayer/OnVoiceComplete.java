/*
 * Callback that VoicePlayTool.voicePlay invokes once a voice clip finishes playing.
 */
package sc.com.zuimeimm.util.voiceplayer;

public interface OnVoiceComplete {
    void onComplete();
}
