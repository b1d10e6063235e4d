/*
 * Wires the views of the group info screen into its fields and routes their clicks to one handler.
 * bind looks up each required view by id in the source and casts it into the matching target
 * field. It gives tv_moreUser, rl_black, exit and rl_switch_block_groupmsg a debounced listener
 * that forwards to processClick. unbind clears the five stored fields so the activity no longer
 * holds those views.
 */
package com.hyphenate.chatuidemo.ui.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import sc.com.zuimeimm.R;

public class GroupInfoActivity$$ViewBinder<T extends GroupInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_gName, "field 'tv_gName'");
        target.tv_gName = finder.castView(view, R.id.tv_gName, "field 'tv_gName'");
        view = finder.findRequiredView(source, R.id.iv_group, "field 'circleImageView'");
        target.circleImageView = finder.castView(view, R.id.iv_group, "field 'circleImageView'");
        view = finder.findRequiredView(source, R.id.fullListView, "field 'fullListView'");
        target.fullListView = finder.castView(view, R.id.fullListView, "field 'fullListView'");
        view = finder.findRequiredView(source, R.id.tv_moreUser, "field 'tv_moreUser' and method 'processClick'");
        target.tv_moreUser = finder.castView(view, R.id.tv_moreUser, "field 'tv_moreUser'");
        // Each listener passes the clicked view itself, so processClick tells the four controls
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.processClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_black, "field 'rl_black' and method 'processClick'");
        target.rl_black = finder.castView(view, R.id.rl_black, "field 'rl_black'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.processClick(v);
            }
        });
        // exit is bound for its click only, so it has no field and nothing to clear in unbind; the
        // same holds for the block row below.
        view = finder.findRequiredView(source, R.id.exit, "method 'processClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.processClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_switch_block_groupmsg, "method 'processClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.processClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_gName = null;
        target.circleImageView = null;
        target.fullListView = null;
        target.tv_moreUser = null;
        target.rl_black = null;
    }
}
