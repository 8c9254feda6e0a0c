/*
 * Binds the manual ticket-check screen's title, back area, code field and submit button into the
 * activity's fields. The back area and the button get debouncing listeners that forward to the
 * activity's onClick, which tells them apart by view id. unbind nulls all four fields.
 */
package com.example.egobus.egobusdriver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.egobus.egobusdriver.R;

public class HandWorkActivity$$ViewBinder<T extends HandWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_selectcar, "field 'mTvTitleSelectcar'");
    target.mTvTitleSelectcar = finder.castView(view, R.id.tv_title_selectcar, "field 'mTvTitleSelectcar'");
    // The back area is a LinearLayout, and it becomes clickable through the listener set here.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onClick'");
    target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_handwork_numb1, "field 'mEtHandworkNumb1'");
    target.mEtHandworkNumb1 = finder.castView(view, R.id.et_handwork_numb1, "field 'mEtHandworkNumb1'");
    // findRequiredView stops binding with an error naming 'mBtHandwork' if the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.bt_handwork, "field 'mBtHandwork' and method 'onClick'");
    target.mBtHandwork = finder.castView(view, R.id.bt_handwork, "field 'mBtHandwork'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTvTitleSelectcar = null;
    target.mLlBack = null;
    target.mEtHandworkNumb1 = null;
    target.mBtHandwork = null;
  }
}
