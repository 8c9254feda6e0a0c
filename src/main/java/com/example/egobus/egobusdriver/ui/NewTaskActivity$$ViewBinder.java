/*
 * Binds the new-task screen's six widgets to the activity's fields and sends taps on the take-it
 * button to the activity's onClick(). bind looks up each view by id with findRequiredView, which
 * throws if the layout lacks that id, then casts it to the field's type. unbind clears the same
 * six fields so the activity no longer refers to the views.
 */
package com.example.egobus.egobusdriver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.egobus.egobusdriver.R;

public class NewTaskActivity$$ViewBinder<T extends NewTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hotelname, "field 'tvHotelname'");
    target.tvHotelname = finder.castView(view, R.id.tv_hotelname, "field 'tvHotelname'");
    view = finder.findRequiredView(source, R.id.tv_streetname, "field 'tvStreetname'");
    target.tvStreetname = finder.castView(view, R.id.tv_streetname, "field 'tvStreetname'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.iv_circle, "field 'ivCircle'");
    target.ivCircle = finder.castView(view, R.id.iv_circle, "field 'ivCircle'");
    view = finder.findRequiredView(source, R.id.tv_deadline, "field 'tvDeadline'");
    target.tvDeadline = finder.castView(view, R.id.tv_deadline, "field 'tvDeadline'");
    // The take-it button is the only view here that both fills a field and gets a click listener,
    // so its lookup message names both.
    view = finder.findRequiredView(source, R.id.btn_takeit, "field 'btnTakeit' and method 'onClick'");
    target.btnTakeit = finder.castView(view, R.id.btn_takeit, "field 'btnTakeit'");
    // DebouncingOnClickListener filters out rapid repeat taps before calling doClick, so a quick
    // double tap reaches onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields set in bind are cleared; the button's listener is left on the view.
   */
  @Override
  public void unbind(T target) {
    target.tvHotelname = null;
    target.tvStreetname = null;
    target.tvNum = null;
    target.ivCircle = null;
    target.tvDeadline = null;
    target.btnTakeit = null;
  }
}
