/*
 * Binds the two switch labels and the page frame of a scheduling fragment by resource id. Each
 * label gets a click listener that forwards to the target's onClick, and unbind nulls the three
 * fields.
 */
package com.example.egobus.egobusdriver.scheduling;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.egobus.egobusdriver.R;

public class SchedulingFragment$$ViewBinder<T extends SchedulingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_calendar, "field 'mTvCalendar' and method 'onClick'");
    target.mTvCalendar = finder.castView(view, R.id.tv_calendar, "field 'mTvCalendar'");
    // The debouncing listener drops clicks that arrive in quick succession, so rapid taps reach
    // onClick once. Unbind does not remove it, so it stays on the view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tasklist, "field 'mTvTasklist' and method 'onClick'");
    target.mTvTasklist = finder.castView(view, R.id.tv_tasklist, "field 'mTvTasklist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_scheduling, "field 'mFlScheduling'");
    target.mFlScheduling = finder.castView(view, R.id.fl_scheduling, "field 'mFlScheduling'");
  }

  @Override public void unbind(T target) {
    target.mTvCalendar = null;
    target.mTvTasklist = null;
    target.mFlScheduling = null;
  }
}
