/*
 * Wires UserActivity's annotated fields and click handler to the inflated views. bind looks up
 * each id through the finder, casts the view to the field's declared type and stores it on the
 * target; seven ids also get a listener that forwards the click to target.onClick, where the id
 * decides the action. unbind clears the eleven stored fields but leaves the listeners in place.
 * The binder shares a package with UserActivity, which lets it assign that class's package-private
 * fields directly.
 */
package com.example.egobus.egobusdriver.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.egobus.egobusdriver.R;

/**
 * The type parameter lets the same binder serve subclasses of UserActivity.
 */
public class UserActivity$$ViewBinder<T extends UserActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the source, and the description
        // string names the field or method in that error.
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        // No listener is attached here because the description lists only a field; the same holds
        // for rlUserCar, ivUserGender, tvGender and activityUser.
        view = finder.findRequiredView(source, R.id.iv_itemico, "field 'ivItemico'");
        target.ivItemico = finder.castView(view, R.id.iv_itemico, "field 'ivItemico'");
        view = finder.findRequiredView(source, R.id.ll_ico, "field 'llIco' and method 'onClick'");
        target.llIco = finder.castView(view, R.id.ll_ico, "field 'llIco'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_setname, "field 'tvSetname' and method 'onClick'");
        target.tvSetname = finder.castView(view, R.id.tv_setname, "field 'tvSetname'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.rl_user_car, "field 'rlUserCar'");
        target.rlUserCar = finder.castView(view, R.id.rl_user_car, "field 'rlUserCar'");
        view = finder.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onClick'");
        target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_user_gender, "field 'ivUserGender'");
        target.ivUserGender = finder.castView(view, R.id.iv_user_gender, "field 'ivUserGender'");
        view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
        target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
        view = finder.findRequiredView(source, R.id.ll_gender, "field 'llGender' and method 'onClick'");
        target.llGender = finder.castView(view, R.id.ll_gender, "field 'llGender'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.activity_user, "field 'activityUser'");
        target.activityUser = finder.castView(view, R.id.activity_user, "field 'activityUser'");
        // Bound for its click only, with no field, which is why unbind has nothing to clear for
        // this id.
        view = finder.findRequiredView(source, R.id.tv_all_taskdetail, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views and still
   * hold the target.
   */
  @Override public void unbind(T target) {
    target.tvCancel = null;
    target.llBack = null;
    target.ivItemico = null;
    target.llIco = null;
    target.tvSetname = null;
    target.rlUserCar = null;
    target.llName = null;
    target.ivUserGender = null;
    target.tvGender = null;
    target.llGender = null;
    target.activityUser = null;
  }
}
