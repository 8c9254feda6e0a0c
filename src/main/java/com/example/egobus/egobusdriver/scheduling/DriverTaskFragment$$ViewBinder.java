/*
 * Connects a driver task fragment to its laid-out views. Bind looks up the tab strip, the pager
 * and seven weekday labels by resource id and casts each one into the matching field of the
 * target. Unbind sets those same nine fields back to null. Bind has to run after the layout is
 * inflated and before the fragment reads any of these fields.
 */
package com.example.egobus.egobusdriver.scheduling;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.egobus.egobusdriver.R;

public class DriverTaskFragment$$ViewBinder<T extends DriverTaskFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so a layout that lacks one of these ids makes binding fail with
   * an error naming the field in the quoted text, rather than leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_calendar, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab_calendar, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.vp_calendar, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_calendar, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_calendar_week1, "field 'tvCalendarWeek1'");
    target.tvCalendarWeek1 = finder.castView(view, R.id.tv_calendar_week1, "field 'tvCalendarWeek1'");
    view = finder.findRequiredView(source, R.id.tv_calendar_week2, "field 'tvCalendarWeek2'");
    target.tvCalendarWeek2 = finder.castView(view, R.id.tv_calendar_week2, "field 'tvCalendarWeek2'");
    view = finder.findRequiredView(source, R.id.tv_calendar_week3, "field 'tvCalendarWeek3'");
    target.tvCalendarWeek3 = finder.castView(view, R.id.tv_calendar_week3, "field 'tvCalendarWeek3'");
    view = finder.findRequiredView(source, R.id.tv_calendar_week4, "field 'tvCalendarWeek4'");
    target.tvCalendarWeek4 = finder.castView(view, R.id.tv_calendar_week4, "field 'tvCalendarWeek4'");
    view = finder.findRequiredView(source, R.id.tv_calendar_week5, "field 'tvCalendarWeek5'");
    target.tvCalendarWeek5 = finder.castView(view, R.id.tv_calendar_week5, "field 'tvCalendarWeek5'");
    view = finder.findRequiredView(source, R.id.tv_calendar_week6, "field 'tvCalendarWeek6'");
    target.tvCalendarWeek6 = finder.castView(view, R.id.tv_calendar_week6, "field 'tvCalendarWeek6'");
    view = finder.findRequiredView(source, R.id.tv_calendar_week7, "field 'tvCalendarWeek7'");
    target.tvCalendarWeek7 = finder.castView(view, R.id.tv_calendar_week7, "field 'tvCalendarWeek7'");
  }

  /**
   * Only the nine fields are cleared and the views themselves are not touched, so the target
   * simply stops holding them.
   */
  @Override public void unbind(T target) {
    target.mTab = null;
    target.mViewPager = null;
    target.tvCalendarWeek1 = null;
    target.tvCalendarWeek2 = null;
    target.tvCalendarWeek3 = null;
    target.tvCalendarWeek4 = null;
    target.tvCalendarWeek5 = null;
    target.tvCalendarWeek6 = null;
    target.tvCalendarWeek7 = null;
  }
}
