// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), written from the app's calls.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Layer drawn over a VideoView. It holds the control components and passes the player's state
 * changes to each of them. A private component is told about state changes but not added as a
 * child view (it lives elsewhere, e.g. in a list row).
 */
public class BaseVideoController extends FrameLayout {

    private final Map<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();
    protected MediaPlayerControl mMediaPlayer;
    protected boolean mEnableOrientation = true;

    /**
     * The library's BaseVideoController is abstract: it inflates the layout named by getLayoutId()
     * and shows and hides its components on a timeout. This stub is not abstract, inflates nothing
     * and never shows or hides its components.
     */
    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        if (component == null) {
            return;
        }
        mControlComponents.put(component, isPrivate);
        component.attach(this);
        View view = component.getView();
        if (!isPrivate && view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Drops the private components, e.g. the cover of the list row that was playing. */
    public void removeAllPrivateComponents() {
        Iterator<Map.Entry<IControlComponent, Boolean>> it = mControlComponents.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue()) {
                it.remove();
            }
        }
    }

    /** Whether turning the device switches full screen on and off. */
    public void setEnableOrientation(boolean enableOrientation) {
        // In this stub the flag is only stored and never read, so turning the device does nothing.
        // The library's controller reads it to switch full screen on and off as the device turns.
        mEnableOrientation = enableOrientation;
    }

    /** Called by the VideoView this controller is set on. */
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    public MediaPlayerControl getMediaPlayer() {
        return mMediaPlayer;
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : mControlComponents.keySet().toArray(new IControlComponent[0])) {
            component.onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
    }

    public void setPlayerState(int playerState) {
        for (IControlComponent component : mControlComponents.keySet().toArray(new IControlComponent[0])) {
            component.onPlayerStateChanged(playerState);
        }
        onPlayerStateChanged(playerState);
    }

    protected void onPlayStateChanged(int playState) {
    }

    protected void onPlayerStateChanged(int playerState) {
    }

    /** Lets the controller consume the back key first; true when it did. */
    public boolean onBackPressed() {
        return false;
    }
}
