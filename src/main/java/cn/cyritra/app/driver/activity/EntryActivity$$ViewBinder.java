/*
 * Wires EntryActivity to its layout. bind casts the version label and both button views into their
 * fields, and gives each button a debounced listener that calls submit with the clicked view. It
 * then loads the version_name string into versionInfo, and unbind nulls the three view fields.
 * findRequiredView throws if any id is missing.
 */
package cn.cyritra.app.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class EntryActivity$$ViewBinder<T extends EntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.versionName, "field 'versionName'");
    target.versionName = finder.castView(view, R.id.versionName, "field 'versionName'");
    view = finder.findRequiredView(source, R.id.btnSignIn, "field 'btnSignIn' and method 'submit'");
    target.btnSignIn = finder.castView(view, R.id.btnSignIn, "field 'btnSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit(p0);
      }
    });
    // Both buttons call the same submit method, which tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'submit'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit(p0);
      }
    });
    // versionInfo is a resource string rather than a view, so unbind does not clear it.
    target.versionInfo = finder.getContext(source).getResources().getString(R.string.version_name);
  }

  @Override public void unbind(T target) {
    target.versionName = null;
    target.btnSignIn = null;
    target.btnRegister = null;
  }
}
