/*
 * Binds seven views of the car-selection screen to the activity's fields and sends taps on four of
 * them (back, the control text, add-car and reload) to the activity's onClick(View). Each lookup
 * uses findRequiredView, which throws if the layout has no view with that id, and castView
 * converts the view to the field's declared type. unbind nulls every field that bind set, in the
 * same order.
 */
package com.example.egobus.egobusdriver.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.egobus.egobusdriver.R;

public class SelectCarActivity$$ViewBinder<T extends SelectCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_selectcar, "field 'mTvTitleSelectcar'");
    target.mTvTitleSelectcar = finder.castView(view, R.id.tv_title_selectcar, "field 'mTvTitleSelectcar'");
    // Each clickable view gets its own debouncing listener, but all four call the same
    // onClick(View) with the tapped view, so the activity tells them apart by id.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onClick'");
    target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_selectcar_control, "field 'mTvSelectcarControl' and method 'onClick'");
    target.mTvSelectcarControl = finder.castView(view, R.id.tv_selectcar_control, "field 'mTvSelectcarControl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Cast to RecyclerView, the field's declared type; it gets no listener here, because item taps
    // are handled by the adapter.
    view = finder.findRequiredView(source, R.id.lv_selectcar, "field 'mLvSelectcar'");
    target.mLvSelectcar = finder.castView(view, R.id.lv_selectcar, "field 'mLvSelectcar'");
    view = finder.findRequiredView(source, R.id.btn_selectcar_addcar, "field 'mBtnSelectcarAddcar' and method 'onClick'");
    target.mBtnSelectcarAddcar = finder.castView(view, R.id.btn_selectcar_addcar, "field 'mBtnSelectcarAddcar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The error frame and its reload button form one overlay; the activity shows or hides the
    // frame and writes its message into the button's text.
    view = finder.findRequiredView(source, R.id.fl_page_error, "field 'mFlPageError'");
    target.mFlPageError = finder.castView(view, R.id.fl_page_error, "field 'mFlPageError'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload' and method 'onClick'");
    target.mBtnReload = finder.castView(view, R.id.btn_reload, "field 'mBtnReload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the fields are cleared; listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitleSelectcar = null;
    target.mLlBack = null;
    target.mTvSelectcarControl = null;
    target.mLvSelectcar = null;
    target.mBtnSelectcarAddcar = null;
    target.mFlPageError = null;
    target.mBtnReload = null;
  }
}
