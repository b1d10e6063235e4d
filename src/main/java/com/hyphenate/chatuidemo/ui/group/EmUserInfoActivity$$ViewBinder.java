/*
 * Connects EmUserInfoActivity to its layout: it finds the avatar, the name, the owner panel and
 * three action texts by id and stores them in the activity's fields. Each of the three action
 * views gets a debouncing click listener that passes the clicked view to the activity's
 * processClick, which tells them apart by id. unbind clears the six view fields and leaves the
 * listeners on the views.
 */
package com.hyphenate.chatuidemo.ui.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import sc.com.zuimeimm.R;

public class EmUserInfoActivity$$ViewBinder<T extends EmUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.circleImageView = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_user, "field 'circleImageView'"), R.id.iv_user, "field 'circleImageView'");
    target.tv_userName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_userName, "field 'tv_userName'"), R.id.tv_userName, "field 'tv_userName'");
    target.ll_qunzhu = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_qunzhu, "field 'll_qunzhu'"), R.id.ll_qunzhu, "field 'll_qunzhu'");
    // A single lookup serves both the field and the listener, which is why the description string
    // names the field and processClick together for the missing-view error.
    View outQunView = (View) finder.findRequiredView(source, R.id.tv_outQun, "field 'tv_outQun' and method 'processClick'");
    target.tv_outQun = (TextView) finder.castView(outQunView, R.id.tv_outQun, "field 'tv_outQun'");
    // DebouncingOnClickListener ignores a second click that arrives before the first is handled,
    // so a quick double tap calls processClick once.
    outQunView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.processClick(clicked);
      }
    });
    View addBlackView = (View) finder.findRequiredView(source, R.id.tv_addBlack, "field 'tv_addBlack' and method 'processClick'");
    target.tv_addBlack = (TextView) finder.castView(addBlackView, R.id.tv_addBlack, "field 'tv_addBlack'");
    addBlackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.processClick(clicked);
      }
    });
    View outBlackView = (View) finder.findRequiredView(source, R.id.tv_outBlack, "field 'tv_outBlack' and method 'processClick'");
    target.tv_outBlack = (TextView) finder.castView(outBlackView, R.id.tv_outBlack, "field 'tv_outBlack'");
    outBlackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.processClick(clicked);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.circleImageView = null;
    target.tv_userName = null;
    target.ll_qunzhu = null;
    target.tv_outQun = null;
    target.tv_addBlack = null;
    target.tv_outBlack = null;
  }
}
