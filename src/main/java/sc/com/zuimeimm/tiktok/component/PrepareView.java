/*
 * Can be built in two ways that end the same. In code, the cover picture and play sign are created
 * and then the loading circle is added. When inflated, the loading circle is added in
 * onFinishInflate, after the layout's children. onPlayStateChanged looks up start_play by id each
 * time, so it works either way, and it switches between three looks: idle shows the play sign,
 * preparing shows the circle, and any other state hides the whole view. attach does nothing,
 * because the view never drives the player.
 */
package sc.com.zuimeimm.tiktok.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import sc.com.zuimeimm.R;

/**
 * The cover shown before a video plays: the picture {@code thumb} and the play sign
 * {@code start_play}, with a loading circle while the video opens. It hides once the video has
 * opened and comes back when the player is released. In a list each row declares its own in its
 * layout (with both children); made in code it builds the two itself.
 */
public class PrepareView extends FrameLayout implements IControlComponent {

    private ProgressBar mLoading;

    public PrepareView(Context context) {
        super(context);
        ImageView thumb = new ImageView(context);
        thumb.setId(R.id.thumb);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Black behind the picture, so the area stays dark until an image is set.
        thumb.setBackgroundColor(0xFF000000);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ImageView startPlay = new ImageView(context);
        startPlay.setId(R.id.start_play);
        startPlay.setImageResource(android.R.drawable.ic_media_play);
        // 48 dp in pixels; on a density of 2.0 the sign is 96 px square.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(startPlay, new LayoutParams(size, size, Gravity.CENTER));
        addLoading();
    }

    public PrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // After the children from the layout, so that it is drawn over the cover.
        addLoading();
    }

    private void addLoading() {
        mLoading = new ProgressBar(getContext());
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void attach(BaseVideoController controller) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // May be null if a layout leaves out start_play, which is why each use below is checked.
        View startPlay = findViewById(R.id.start_play);
        switch (playState) {
            case VideoView.STATE_IDLE:
                setVisibility(VISIBLE);
                if (startPlay != null) {
                    startPlay.setVisibility(VISIBLE);
                }
                mLoading.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARING:
                setVisibility(VISIBLE);
                if (startPlay != null) {
                    startPlay.setVisibility(GONE);
                }
                mLoading.setVisibility(VISIBLE);
                break;
            // Every other state hides the whole cover, the loading circle included.
            default:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }
}
