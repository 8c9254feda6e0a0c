/*
 * Attaches the list, the pull-to-refresh layout, the error frame and the reload button of a bound
 * view to Week3Fragment's fields, and makes a tap on the reload button call the fragment's
 * onClick.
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

public class Week3Fragment$$ViewBinder<T extends Week3Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the view; findRequiredView fails with the quoted description when
    // it is missing.
    view = finder.findRequiredView(source, R.id.lv_week, "field 'mLvWeek'");
    target.mLvWeek = finder.castView(view, R.id.lv_week, "field 'mLvWeek'");
    view = finder.findRequiredView(source, R.id.swipe_week, "field 'mSwipeWeek'");
    target.mSwipeWeek = finder.castView(view, R.id.swipe_week, "field 'mSwipeWeek'");
    view = finder.findRequiredView(source, R.id.fl_page_error, "field 'mFlPageError'");
    target.mFlPageError = finder.castView(view, R.id.fl_page_error, "field 'mFlPageError'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload' and method 'onClick'");
    target.mBtnReload = finder.castView(view, R.id.btn_reload, "field 'mBtnReload'");
    // The debouncing listener drops a tap that comes before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clearing all four fields means the fragment stops holding views once they are gone.
   */
  @Override public void unbind(T target) {
    target.mLvWeek = null;
    target.mSwipeWeek = null;
    target.mFlPageError = null;
    target.mBtnReload = null;
  }
}
