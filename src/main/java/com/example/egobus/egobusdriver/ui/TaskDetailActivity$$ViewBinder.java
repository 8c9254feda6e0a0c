/*
 * Binds the views of the task detail screen onto a TaskDetailActivity and clears those references
 * again. bind looks up each view by its layout id in the given source, casts it to the field's
 * declared type and stores it on the target. For the six clickable ids it also attaches a
 * debouncing listener that forwards every accepted click to target.onClick, where a switch on the
 * view id picks the action. unbind only nulls the fields, so any code that reads them after unbind
 * sees null.
 */
package com.example.egobus.egobusdriver.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.egobus.egobusdriver.R;

public class TaskDetailActivity$$ViewBinder<T extends TaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The same steps repeat for each of the 28 fields in layout order: find the view, cast it into
   * its field, and for clickable ids attach a listener. The single local view is reused, so a
   * setOnClickListener call always applies to the view found just before it. Because each lookup
   * is required, one id missing from the inflated layout aborts bind at that point, and fields
   * later in the list stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent. The quoted text
    // names the field, and for clickable views the method as well, so the exception message
    // identifies which binding failed.
    view = finder.findRequiredView(source, R.id.tv_title_taskdetail, "field 'mTvTitleTaskdetail'");
    // castView converts the found View to the field's type, here a TextView. When the layout
    // element has a different type, the failure is reported with this description rather than as a
    // bare ClassCastException.
    target.mTvTitleTaskdetail = finder.castView(view, R.id.tv_title_taskdetail, "field 'mTvTitleTaskdetail'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onClick'");
    target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
    // DebouncingOnClickListener shares one enabled flag across all its instances. After a click it
    // ignores further clicks on any debounced view until a re-enable posted to the view has run,
    // so a double tap fires target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The second clickable view: taps reach the same onClick, which tells the views apart by
    // getId.
    view = finder.findRequiredView(source, R.id.tv_all_taskdetail, "field 'mTvAllTaskdetail' and method 'onClick'");
    target.mTvAllTaskdetail = finder.castView(view, R.id.tv_all_taskdetail, "field 'mTvAllTaskdetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_location, "field 'mTvTitleLocation'");
    target.mTvTitleLocation = finder.castView(view, R.id.tv_title_location, "field 'mTvTitleLocation'");
    view = finder.findRequiredView(source, R.id.tv_title_location2, "field 'mTvTitleLocation2'");
    target.mTvTitleLocation2 = finder.castView(view, R.id.tv_title_location2, "field 'mTvTitleLocation2'");
    view = finder.findRequiredView(source, R.id.tv_station_count, "field 'mTvStationCount'");
    target.mTvStationCount = finder.castView(view, R.id.tv_station_count, "field 'mTvStationCount'");
    view = finder.findRequiredView(source, R.id.tv_travel_time, "field 'mTvTravelTime'");
    target.mTvTravelTime = finder.castView(view, R.id.tv_travel_time, "field 'mTvTravelTime'");
    view = finder.findRequiredView(source, R.id.tv_people_number, "field 'mTvPeopleNumber'");
    target.mTvPeopleNumber = finder.castView(view, R.id.tv_people_number, "field 'mTvPeopleNumber'");
    view = finder.findRequiredView(source, R.id.tv_current_title, "field 'mTvCurrentTitle'");
    target.mTvCurrentTitle = finder.castView(view, R.id.tv_current_title, "field 'mTvCurrentTitle'");
    view = finder.findRequiredView(source, R.id.tv_current_address, "field 'mTvCurrentAddress'");
    target.mTvCurrentAddress = finder.castView(view, R.id.tv_current_address, "field 'mTvCurrentAddress'");
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'mTvCurrentTime'");
    target.mTvCurrentTime = finder.castView(view, R.id.tv_current_time, "field 'mTvCurrentTime'");
    // The GPS icon forwards to onClick, which checks for the navigation app and then the GPS
    // provider before starting navigation.
    view = finder.findRequiredView(source, R.id.iv_current_gps, "field 'mIvCurrentGps' and method 'onClick'");
    target.mIvCurrentGps = finder.castView(view, R.id.iv_current_gps, "field 'mIvCurrentGps'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_itemdetail, "field 'mLvItemdetail'");
    target.mLvItemdetail = finder.castView(view, R.id.lv_itemdetail, "field 'mLvItemdetail'");
    view = finder.findRequiredView(source, R.id.tv_itemdetail2_offnumber, "field 'mTvItemdetail2Offnumber'");
    target.mTvItemdetail2Offnumber = finder.castView(view, R.id.tv_itemdetail2_offnumber, "field 'mTvItemdetail2Offnumber'");
    view = finder.findRequiredView(source, R.id.tv_next_title, "field 'mTvNextTitle'");
    target.mTvNextTitle = finder.castView(view, R.id.tv_next_title, "field 'mTvNextTitle'");
    view = finder.findRequiredView(source, R.id.tv_next_address, "field 'mTvNextAddress'");
    target.mTvNextAddress = finder.castView(view, R.id.tv_next_address, "field 'mTvNextAddress'");
    view = finder.findRequiredView(source, R.id.tv_next_time, "field 'mTvNextTime'");
    target.mTvNextTime = finder.castView(view, R.id.tv_next_time, "field 'mTvNextTime'");
    view = finder.findRequiredView(source, R.id.tv_next_onnumber, "field 'mTvNextOnnumber'");
    target.mTvNextOnnumber = finder.castView(view, R.id.tv_next_onnumber, "field 'mTvNextOnnumber'");
    view = finder.findRequiredView(source, R.id.tv_next_offnumber, "field 'mTvNextOffnumber'");
    target.mTvNextOffnumber = finder.castView(view, R.id.tv_next_offnumber, "field 'mTvNextOffnumber'");
    view = finder.findRequiredView(source, R.id.btn_handwork, "field 'mBtnHandwork' and method 'onClick'");
    target.mBtnHandwork = finder.castView(view, R.id.btn_handwork, "field 'mBtnHandwork'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Forwards to onClick, which opens the scanner for a result handled in onActivityResult.
    view = finder.findRequiredView(source, R.id.iv_checkout, "field 'mIvCheckout' and method 'onClick'");
    target.mIvCheckout = finder.castView(view, R.id.iv_checkout, "field 'mIvCheckout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The start-next button forwards to onClick; what it does there depends on whether the last
    // load marked the station as terminal.
    view = finder.findRequiredView(source, R.id.btn_startnext_task, "field 'mBtnStartnextTask' and method 'onClick'");
    target.mBtnStartnextTask = finder.castView(view, R.id.btn_startnext_task, "field 'mBtnStartnextTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Binds the activity's root layout, so its id must sit on an element that is a LinearLayout.
    view = finder.findRequiredView(source, R.id.activity_task_detail, "field 'mActivityTaskDetail'");
    target.mActivityTaskDetail = finder.castView(view, R.id.activity_task_detail, "field 'mActivityTaskDetail'");
    view = finder.findRequiredView(source, R.id.ll_next_station, "field 'mLlNextStation'");
    target.mLlNextStation = finder.castView(view, R.id.ll_next_station, "field 'mLlNextStation'");
    // The refresh container's listener is attached later by the activity itself, not here.
    view = finder.findRequiredView(source, R.id.swipe_task_detail, "field 'mSwipeTaskDetail'");
    target.mSwipeTaskDetail = finder.castView(view, R.id.swipe_task_detail, "field 'mSwipeTaskDetail'");
    view = finder.findRequiredView(source, R.id.fl_page_error, "field 'mFlPageError'");
    target.mFlPageError = finder.castView(view, R.id.fl_page_error, "field 'mFlPageError'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload'");
    target.mBtnReload = finder.castView(view, R.id.btn_reload, "field 'mBtnReload'");
    view = finder.findRequiredView(source, R.id.ll_geton_car, "field 'mLlGetonCar'");
    target.mLlGetonCar = finder.castView(view, R.id.ll_geton_car, "field 'mLlGetonCar'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the target no longer holds the views.
   * The click listeners set in bind remain on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvTitleTaskdetail = null;
    target.mLlBack = null;
    target.mTvAllTaskdetail = null;
    target.mTvTitleLocation = null;
    target.mTvTitleLocation2 = null;
    target.mTvStationCount = null;
    target.mTvTravelTime = null;
    target.mTvPeopleNumber = null;
    target.mTvCurrentTitle = null;
    target.mTvCurrentAddress = null;
    target.mTvCurrentTime = null;
    target.mIvCurrentGps = null;
    target.mLvItemdetail = null;
    target.mTvItemdetail2Offnumber = null;
    target.mTvNextTitle = null;
    target.mTvNextAddress = null;
    target.mTvNextTime = null;
    target.mTvNextOnnumber = null;
    target.mTvNextOffnumber = null;
    target.mBtnHandwork = null;
    target.mIvCheckout = null;
    target.mBtnStartnextTask = null;
    target.mActivityTaskDetail = null;
    target.mLlNextStation = null;
    target.mSwipeTaskDetail = null;
    target.mFlPageError = null;
    target.mBtnReload = null;
    target.mLlGetonCar = null;
  }
}
