/*
 * Binds the views of a ForgetPwdFragment's layout to the fragment's fields and listeners through
 * ButterKnife's Finder, and loads its two string resources. bind looks up each required view by
 * id, casts and assigns it where a field exists, and attaches debounced click listeners that call
 * smsCode, back and reset, plus a checked-change listener that calls pwdSwitch. unbind clears only
 * the six view fields, leaving the listeners and the two strings in place.
 */
package cn.cyritra.app.driver.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class ForgetPwdFragment$$ViewBinder<T extends ForgetPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the third argument names what
    // needed the view and goes into that error message.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etVerifyCode, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.etVerifyCode, "field 'etVerifyCode'");
    // One lookup serves both the field and the click method, so the same view object is assigned
    // to btnVerifyCode and receives the listener.
    view = finder.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'smsCode'");
    target.btnVerifyCode = finder.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'");
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a rapid
    // double tap calls smsCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.smsCode(view);
      }
    });
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.etPasswordAgain, "field 'etPasswordAgain'");
    target.etPasswordAgain = finder.castView(view, R.id.etPasswordAgain, "field 'etPasswordAgain'");
    // Only a method is bound here, with no field, so the view is cast directly to CompoundButton;
    // a layout view of another type would throw ClassCastException.
    view = finder.findRequiredView(source, R.id.switchPasswordShow, "method 'pwdSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.pwdSwitch(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tvForgetPwd, "method 'reset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.reset(view);
      }
    });
    // The strings are read from the context of source at bind time, so they follow the
    // configuration current at that moment.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.title = res.getString(R.string.text_find_password_title);
    target.successString = res.getString(R.string.text_find_password_success);
  }

  /**
   * The listeners, title and successString are left as they are; only view references are dropped.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.btnVerifyCode = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
  }
}
