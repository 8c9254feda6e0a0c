/*
 * Copies the car-task layout's views into a CarTaskFragment's fields, and clears them again. bind
 * looks up each of the nine ids in source through the Finder, casts the view and assigns it to the
 * field named in the description string. unbind sets the same nine fields to null. bind has to run
 * before any code reads these fields, and unbind after the last such read.
 */
package com.example.egobus.egobusdriver.scheduling;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.egobus.egobusdriver.R;

public class CarTaskFragment$$ViewBinder<T extends CarTaskFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from source, so
   * binding stops at the first absent view. castView fails the same way when a view is not of the
   * field's type.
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
   * Drops all nine references, so the fragment keeps no views once its own view is gone.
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
