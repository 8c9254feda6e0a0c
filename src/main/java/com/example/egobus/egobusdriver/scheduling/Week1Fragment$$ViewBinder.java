/*
 * Connects a Week1Fragment to its inflated view. bind looks up the list, the swipe layout, the
 * error frame and the reload button by id and stores each in the fragment's fields. It also routes
 * reload clicks to the fragment's onClick. unbind nulls those same four fields.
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

public class Week1Fragment$$ViewBinder<T extends Week1Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the view has no child with this id, so
    // each of the four ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.lv_week, "field 'mLvWeek'");
    target.mLvWeek = finder.castView(view, R.id.lv_week, "field 'mLvWeek'");
    view = finder.findRequiredView(source, R.id.swipe_week, "field 'mSwipeWeek'");
    target.mSwipeWeek = finder.castView(view, R.id.swipe_week, "field 'mSwipeWeek'");
    view = finder.findRequiredView(source, R.id.fl_page_error, "field 'mFlPageError'");
    target.mFlPageError = finder.castView(view, R.id.fl_page_error, "field 'mFlPageError'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload' and method 'onClick'");
    target.mBtnReload = finder.castView(view, R.id.btn_reload, "field 'mBtnReload'");
    // The click listener holds the final target, so clicks reach onClick on the fragment that was
    // bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays on the button view.
    target.mLvWeek = null;
    target.mSwipeWeek = null;
    target.mFlPageError = null;
    target.mBtnReload = null;
  }
}
