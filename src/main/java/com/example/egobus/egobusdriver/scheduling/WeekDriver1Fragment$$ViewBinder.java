/*
 * Connects a WeekDriver1Fragment's list, refresh layout, error frame and reload button to its
 * fields when the fragment binds its inflated view, and clears them again on unbind.
 */
package com.example.egobus.egobusdriver.scheduling;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.egobus.egobusdriver.R;

public class WeekDriver1Fragment$$ViewBinder<T extends WeekDriver1Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the given field description; castView then
    // gives the field its declared type.
    view = finder.findRequiredView(source, R.id.lv_week, "field 'mLvWeek'");
    target.mLvWeek = finder.castView(view, R.id.lv_week, "field 'mLvWeek'");
    view = finder.findRequiredView(source, R.id.swipe_week, "field 'mSwipeWeek'");
    target.mSwipeWeek = finder.castView(view, R.id.swipe_week, "field 'mSwipeWeek'");
    view = finder.findRequiredView(source, R.id.fl_page_error, "field 'mFlPageError'");
    target.mFlPageError = finder.castView(view, R.id.fl_page_error, "field 'mFlPageError'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload' and method 'onClick'");
    target.mBtnReload = finder.castView(view, R.id.btn_reload, "field 'mBtnReload'");
    // Clicks reach target.onClick through a debouncing listener that ignores repeats until it
    // re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // All four view fields are released here so no destroyed view stays referenced.
    target.mLvWeek = null;
    target.mSwipeWeek = null;
    target.mFlPageError = null;
    target.mBtnReload = null;
  }
}
