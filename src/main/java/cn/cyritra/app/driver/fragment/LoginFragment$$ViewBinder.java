/*
 * Connects LoginFragment to its inflated layout. bind looks up each view by id, stores three
 * widgets in the fragment's fields, and attaches listeners that forward switch and click events to
 * the fragment's handler methods. It also copies three string resources into fields. unbind clears
 * only the widget fields; the listeners stay on the views and the strings stay set.
 */
package cn.cyritra.app.driver.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the inflated
    // view, so every id used here must exist in fragment_login.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.switchPasswordShow, "method 'pwdSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.pwdSwitch(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.tvLogin, "method 'login'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap sends only one login request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.login(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvForgetPwd, "method 'forget'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // castParam turns the clicked View into a TextView because forget declares its parameter
          // with that type.
          target.forget(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "forget", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tvRegister, "method 'registe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.registe(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "registe", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.back(p0);
        }
      });
    // The strings are read from the resources of the source's context. That is why title is
    // already set when onCreateView uses it.
    Resources res = finder.getContext(source).getResources();
      target.emptyPhone = res.getString(R.string.empty_phone);
      target.empty_password = res.getString(R.string.empty_password);
      target.title = res.getString(R.string.login_title);
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.etPhone = null;
    target.etPassword = null;
  }
}
