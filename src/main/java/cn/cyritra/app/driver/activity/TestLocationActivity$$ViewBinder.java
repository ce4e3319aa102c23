/*
 * Wires TestLocationActivity's title bar: it stores the back layout, title text and more layout in
 * fields, and sends clicks on back to onBtnClicked and on more to onMoreClicked through debounced
 * listeners.
 */
package cn.cyritra.app.driver.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class TestLocationActivity$$ViewBinder<T extends cn.cyritra.app.driver.activity.TestLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutBack, "field 'layoutBack' and method 'onBtnClicked'");
    target.layoutBack = finder.castView(view, R.id.layoutBack, "field 'layoutBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // findRequiredView fails bind with the quoted description if the layout has no layoutMore
    // view.
    view = finder.findRequiredView(source, R.id.layoutMore, "field 'layoutMore' and method 'onMoreClicked'");
    target.layoutMore = finder.castView(view, R.id.layoutMore, "field 'layoutMore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMoreClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Unbind clears only the fields; the click listeners remain set on the views themselves.
    target.layoutBack = null;
    target.tvTitle = null;
    target.layoutMore = null;
  }
}
