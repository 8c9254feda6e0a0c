/*
 * Connects LoginActivity's layout views to its fields and sends taps on the eye icon and login
 * button to its onClick, then clears those fields on unbind. bind looks up each view by id in the
 * source and casts it to its field's type. For the two clickable views it also attaches a
 * debouncing listener that passes the tapped view on.
 */
package com.example.egobus.egobusdriver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.egobus.egobusdriver.R;

public class LoginActivity$$ViewBinder<T extends com.example.egobus.egobusdriver.ui.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = (EditText) finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (EditText) finder.castView(view, R.id.et_password, "field 'etPassword'");
    // The description names both the field and the method, so an error for a missing view mentions
    // every binding that depends on it.
    view = finder.findRequiredView(source, R.id.iv_pwd_eye, "field 'ivPwdEye' and method 'onClick'");
    target.ivPwdEye = (ImageView) finder.castView(view, R.id.iv_pwd_eye, "field 'ivPwdEye'");
    // The listener goes on the same view that was just cast, so onClick receives it and can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = (Button) finder.castView(view, R.id.bt_login, "field 'btLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field after unbind keeps the target from holding views of a layout it no
    // longer shows.
    target.etUsername = null;
    target.etPassword = null;
    target.ivPwdEye = null;
    target.btLogin = null;
  }
}
