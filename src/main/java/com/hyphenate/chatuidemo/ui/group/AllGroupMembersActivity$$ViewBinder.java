/*
 * Looks up the RecyclerView and action bar of AllGroupMembersActivity by id in its layout, casts
 * them and stores them in the activity's rv and headerView fields, then clears both fields on
 * unbind.
 */
package com.hyphenate.chatuidemo.ui.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.view.SCUIActionBar;

public class AllGroupMembersActivity$$ViewBinder<T extends AllGroupMembersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the id is absent, so a layout without these views cannot be
    // bound.
    target.rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'");
    target.headerView = (SCUIActionBar) finder.castView((View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'"), R.id.headerView, "field 'headerView'");
  }

  @Override public void unbind(T target) {
    target.rv = null;
    target.headerView = null;
  }
}
