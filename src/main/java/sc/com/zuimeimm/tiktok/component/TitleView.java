/*
 * A passive single line of text across the top of the player. It ignores attach and all state
 * callbacks and starts hidden; its visibility changes only when StandardVideoController sets it
 * together with the VodControlView.
 */
package sc.com.zuimeimm.tiktok.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * The video's title across the top of the player. It shows and hides with the other controls
 * (StandardVideoController decides).
 */
public class TitleView extends FrameLayout implements IControlComponent {

    private final TextView mTitle;

    public TitleView(Context context) {
        super(context);
        setVisibility(GONE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(16);
        mTitle.setSingleLine(true);
        // One line, cut with an ellipsis at the end, so a long title never makes the bar taller.
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setPadding(padding, padding, padding, padding);
        // Translucent black behind the text; with MATCH_PARENT width, the band spans the whole
        // player.
        mTitle.setBackgroundColor(0x99000000);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * Can be called at any time, and the text is kept while the view is hidden.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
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
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }
}
