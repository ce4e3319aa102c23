/*
 * Butter Knife binder for TestListActivity. bind finds the title and back views in the source,
 * throwing if either is missing, keeps the title in the activity and sends debounced back clicks
 * to back(View); unbind nulls the title field.
 */
package cn.cyritra.app.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class TestListActivity$$ViewBinder<T extends TestListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
