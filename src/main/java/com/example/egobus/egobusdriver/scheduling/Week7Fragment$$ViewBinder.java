/*
 * Binds four views of a Week7Fragment layout to the fragment's fields and routes reload-button
 * clicks to its onClick, then nulls the fields on unbind; ButterKnife.bind in the fragment calls
 * bind with the inflated view as source.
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

public class Week7Fragment$$ViewBinder<T extends Week7Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, and
    // castView converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.lv_week, "field 'mLvWeek'");
    target.mLvWeek = finder.castView(view, R.id.lv_week, "field 'mLvWeek'");
    view = finder.findRequiredView(source, R.id.swipe_week, "field 'mSwipeWeek'");
    target.mSwipeWeek = finder.castView(view, R.id.swipe_week, "field 'mSwipeWeek'");
    view = finder.findRequiredView(source, R.id.fl_page_error, "field 'mFlPageError'");
    target.mFlPageError = finder.castView(view, R.id.fl_page_error, "field 'mFlPageError'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload' and method 'onClick'");
    target.mBtnReload = finder.castView(view, R.id.btn_reload, "field 'mBtnReload'");
    // The debouncing listener passes a click to target.onClick and drops further clicks that
    // arrive before it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling the four fields stops the fragment from holding views once they are destroyed.
    target.mLvWeek = null;
    target.mSwipeWeek = null;
    target.mFlPageError = null;
    target.mBtnReload = null;
  }
}
