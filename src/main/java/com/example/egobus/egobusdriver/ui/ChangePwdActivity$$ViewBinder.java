/*
 * Binds the password-change screen's views into the activity's annotated fields. bind looks up
 * each required view by its layout id and casts it to the field's type. For the two eye icons and
 * the submit button it also installs a debouncing click listener, and each of these forwards to
 * the activity's single onClick. unbind clears the same seven fields so the activity no longer
 * holds view references. bind has to run before any field is read.
 */
package com.example.egobus.egobusdriver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.egobus.egobusdriver.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the field from the description string, so a
    // layout missing this id stops binding instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_change_info, "field 'mTvChangeInfo'");
    target.mTvChangeInfo = finder.castView(view, R.id.tv_change_info, "field 'mTvChangeInfo'");
    view = finder.findRequiredView(source, R.id.et_change_pwd1, "field 'mEtChangePwd1'");
    target.mEtChangePwd1 = finder.castView(view, R.id.et_change_pwd1, "field 'mEtChangePwd1'");
    view = finder.findRequiredView(source, R.id.iv_pwd_eye1, "field 'mIvPwdEye1' and method 'onClick'");
    target.mIvPwdEye1 = finder.castView(view, R.id.iv_pwd_eye1, "field 'mIvPwdEye1'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap on an icon or the button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_change_pwd2, "field 'mEtChangePwd2'");
    target.mEtChangePwd2 = finder.castView(view, R.id.et_change_pwd2, "field 'mEtChangePwd2'");
    view = finder.findRequiredView(source, R.id.iv_pwd_eye2, "field 'mIvPwdEye2' and method 'onClick'");
    target.mIvPwdEye2 = finder.castView(view, R.id.iv_pwd_eye2, "field 'mIvPwdEye2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onClick'");
    target.mBtLogin = finder.castView(view, R.id.bt_login, "field 'mBtLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is bound last and gets no listener.
    view = finder.findRequiredView(source, R.id.activity_change_pwd, "field 'mActivityChangePwd'");
    target.mActivityChangePwd = finder.castView(view, R.id.activity_change_pwd, "field 'mActivityChangePwd'");
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvChangeInfo = null;
    target.mEtChangePwd1 = null;
    target.mIvPwdEye1 = null;
    target.mEtChangePwd2 = null;
    target.mIvPwdEye2 = null;
    target.mBtLogin = null;
    target.mActivityChangePwd = null;
  }
}
