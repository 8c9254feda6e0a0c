/*
 * Wires AllStationActivity's views to its layout. bind looks up each required view by id and casts
 * it into the matching field of the target. It also gives the back row a debounced click listener
 * that calls the activity's onClick. unbind clears the same six fields so the target no longer
 * holds those views. The text passed with each lookup names the field, and the method where there
 * is one, reported when that view is missing or has the wrong type.
 */
package com.example.egobus.egobusdriver.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.egobus.egobusdriver.R;

// Generated code from Butter Knife. Do not modify!
public class AllStationActivity$$ViewBinder<T extends AllStationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back row is looked up once and serves both the field and the click listener, which is
    // why its description names both.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onClick'");
    target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_start, "field 'mIvStart'");
    target.mIvStart = finder.castView(view, R.id.iv_start, "field 'mIvStart'");
    view = finder.findRequiredView(source, R.id.tv_first_station, "field 'mTvFirstStation'");
    target.mTvFirstStation = finder.castView(view, R.id.tv_first_station, "field 'mTvFirstStation'");
    view = finder.findRequiredView(source, R.id.lv_allstation, "field 'mLvAllstation'");
    target.mLvAllstation = finder.castView(view, R.id.lv_allstation, "field 'mLvAllstation'");
    view = finder.findRequiredView(source, R.id.iv_last, "field 'mIvLast'");
    target.mIvLast = finder.castView(view, R.id.iv_last, "field 'mIvLast'");
    view = finder.findRequiredView(source, R.id.tv_last_station, "field 'mTvLastStation'");
    target.mTvLastStation = finder.castView(view, R.id.tv_last_station, "field 'mTvLastStation'");
  }

  /**
   * Only the field references are cleared here; the listener set in bind stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.mLlBack = null;
    target.mIvStart = null;
    target.mTvFirstStation = null;
    target.mLvAllstation = null;
    target.mIvLast = null;
    target.mTvLastStation = null;
  }
}
