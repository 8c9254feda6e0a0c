/*
 * Connects the fragment's layout to its view fields and routes taps to its click handler. bind
 * looks up thirteen views by id under the given source, stores each in the matching field of the
 * target, and attaches a debounced listener to six of them that forwards the tapped view to
 * target.onClick. unbind later sets those same thirteen fields back to null.
 */
package com.example.egobus.egobusdriver.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.egobus.egobusdriver.R;

public class UserCenterFragment$$ViewBinder<T extends UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in field order, so if an id is missing, findRequiredView throws at that
   * point and the fields after it stay unassigned. The source is the root view the fragment passes
   * to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only ends up in the exception message when the id is absent or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_selficon, "field 'ivSelficon'");
    target.ivSelficon = finder.castView(view, R.id.iv_selficon, "field 'ivSelficon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The local variable keeps the found View, so the listener below is attached to the same
    // instance that was just stored in the field.
    view = finder.findRequiredView(source, R.id.ll_new_process, "field 'llNewProcess' and method 'onClick'");
    target.llNewProcess = finder.castView(view, R.id.ll_new_process, "field 'llNewProcess'");
    // DebouncingOnClickListener drops repeated taps that arrive before it re-enables itself, so a
    // fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_car, "field 'rlUserCar' and method 'onClick'");
    target.rlUserCar = finder.castView(view, R.id.rl_user_car, "field 'rlUserCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.rl_user_setting, "field 'rlUserSetting' and method 'onClick'");
    target.rlUserSetting = finder.castView(view, R.id.rl_user_setting, "field 'rlUserSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_service, "field 'ivUserService'");
    target.ivUserService = finder.castView(view, R.id.iv_user_service, "field 'ivUserService'");
    view = finder.findRequiredView(source, R.id.rl_user_service, "field 'rlUserService' and method 'onClick'");
    target.rlUserService = finder.castView(view, R.id.rl_user_service, "field 'rlUserService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field carries an m prefix unlike its neighbours; onClick tells this tap apart by the id
    // rl_user_car2, not by the field.
    view = finder.findRequiredView(source, R.id.rl_user_car2, "field 'mRlUserCar2' and method 'onClick'");
    target.mRlUserCar2 = finder.castView(view, R.id.rl_user_car2, "field 'mRlUserCar2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_drivecar_id, "field 'tvDrivecarId'");
    target.tvDrivecarId = finder.castView(view, R.id.tv_drivecar_id, "field 'tvDrivecarId'");
    // The id rl_user_xiaban fills the field rlUserExit; in onClick it is this id that opens the
    // end-of-shift confirmation.
    view = finder.findRequiredView(source, R.id.rl_user_xiaban, "field 'rlUserExit' and method 'onClick'");
    target.rlUserExit = finder.castView(view, R.id.rl_user_xiaban, "field 'rlUserExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_exit, "field 'tvUserExit'");
    target.tvUserExit = finder.castView(view, R.id.tv_user_exit, "field 'tvUserExit'");
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay attached to the views they
   * were set on.
   */
  @Override public void unbind(T target) {
    target.ivSelficon = null;
    target.tvName = null;
    target.llNewProcess = null;
    target.rlUserCar = null;
    target.imageView = null;
    target.textView = null;
    target.rlUserSetting = null;
    target.ivUserService = null;
    target.rlUserService = null;
    target.mRlUserCar2 = null;
    target.tvDrivecarId = null;
    target.rlUserExit = null;
    target.tvUserExit = null;
  }
}
