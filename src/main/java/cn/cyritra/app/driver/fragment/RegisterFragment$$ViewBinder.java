/*
 * Wires RegisterFragment's views and click handlers to a layout. bind looks up each required view
 * by id, casts it into the fragment's field, and attaches debouncing click listeners that forward
 * to smsCode, register and back. unbind clears only the fields, and the listeners stay on the
 * views. The fragment's fields are null until bind has run.
 */
package cn.cyritra.app.driver.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in ButterKnife's error when the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etVerifyCode, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.etVerifyCode, "field 'etVerifyCode'");
    // One view serves as both field and click target, so its listener is attached before the
    // variable moves on to the next view.
    view = finder.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'smsCode'");
    target.btnVerifyCode = finder.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls smsCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.smsCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.etRecommend, "field 'etRecommend'");
    target.etRecommend = finder.castView(view, R.id.etRecommend, "field 'etRecommend'");
    // The register button and the back layout get no field, only a listener.
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.register(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  /**
   * Nulls the six fields that bind assigned, so the fragment does not keep views after its layout
   * is gone.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.btnVerifyCode = null;
    target.etPassword = null;
    target.etRecommend = null;
  }
}
