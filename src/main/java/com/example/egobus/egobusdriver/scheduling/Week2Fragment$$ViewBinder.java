/*
 * Connects a Week2Fragment to its inflated view. bind finds the list, swipe layout, error frame
 * and reload button by id, stores them in the fragment's fields and sends reload clicks to the
 * fragment's onClick. unbind sets those four fields back to null.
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

public class Week2Fragment$$ViewBinder<T extends Week2Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when no view has this id, so all four ids
    // must be present in the layout the fragment inflates.
    view = finder.findRequiredView(source, R.id.lv_week, "field 'mLvWeek'");
    target.mLvWeek = finder.castView(view, R.id.lv_week, "field 'mLvWeek'");
    view = finder.findRequiredView(source, R.id.swipe_week, "field 'mSwipeWeek'");
    target.mSwipeWeek = finder.castView(view, R.id.swipe_week, "field 'mSwipeWeek'");
    view = finder.findRequiredView(source, R.id.fl_page_error, "field 'mFlPageError'");
    target.mFlPageError = finder.castView(view, R.id.fl_page_error, "field 'mFlPageError'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload' and method 'onClick'");
    target.mBtnReload = finder.castView(view, R.id.btn_reload, "field 'mBtnReload'");
    // The listener captures the final target, so each click calls onClick on the fragment passed
    // to bind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the button keeps the listener set in bind.
    target.mLvWeek = null;
    target.mSwipeWeek = null;
    target.mFlPageError = null;
    target.mBtnReload = null;
  }
}
