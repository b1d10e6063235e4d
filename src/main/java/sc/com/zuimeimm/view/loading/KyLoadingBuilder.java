/*
 * The constructor builds the one dialog from views made in code, and setText, show and dismiss
 * only change that dialog. Sizes are dp times display density; the dialog has no title, cannot be
 * cancelled, and its window is transparent with no dim, so only the dark panel shows. show skips a
 * finishing activity and repeat calls, and dismiss ignores a dialog that is not showing.
 */
package sc.com.zuimeimm.view.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner on a dark rounded panel, with an optional line of text under it.
 */
public class KyLoadingBuilder {
    private Context context;
    private Dialog dialog;
    private TextView textView;

    public KyLoadingBuilder(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        // Sizes are truncated, e.g. 20 dp at density 2.625 is 52.5, cast to 52 px.
        int pad = (int) (20 * density);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        panel.setBackground(bg);
        panel.setMinimumWidth((int) (100 * density));
        panel.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setPadding(0, (int) (10 * density), 0, 0);
        // Hidden from the start, so a dialog without setText shows only the spinner.
        textView.setVisibility(View.GONE);
        panel.addView(textView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        // With cancel off, back presses and outside touches do not close it; only dismiss does.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0f);
        }
    }

    /**
     * Empty text hides the text line.
     */
    public KyLoadingBuilder setText(String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public void show() {
        // Showing a dialog for a finishing activity can fail with a bad window token, so it is
        // skipped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
