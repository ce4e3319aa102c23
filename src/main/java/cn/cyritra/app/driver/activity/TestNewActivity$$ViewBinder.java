/*
 * Wires TestNewActivity's views: the back layout, title and the two count texts go into fields,
 * while the begin and end buttons are bound only to their click methods. Back, begin and end
 * clicks reach the activity through debounced listeners, and any missing id makes bind fail with
 * the quoted description.
 */
package cn.cyritra.app.driver.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class TestNewActivity$$ViewBinder<T extends cn.cyritra.app.driver.activity.TestNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutBack, "field 'layoutBack' and method 'back'");
    target.layoutBack = finder.castView(view, R.id.layoutBack, "field 'layoutBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // testRaw and testFilter are text views the activity fills with point counts, so they need
    // fields but no listener.
    view = finder.findRequiredView(source, R.id.testRaw, "field 'testRaw'");
    target.testRaw = finder.castView(view, R.id.testRaw, "field 'testRaw'");
    view = finder.findRequiredView(source, R.id.testFilter, "field 'testFilter'");
    target.testFilter = finder.castView(view, R.id.testFilter, "field 'testFilter'");
    // No field is kept for begin or end, so unbind does not touch them.
    view = finder.findRequiredView(source, R.id.testBegin, "method 'begin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.begin(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.testEnd, "method 'end'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.end(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clearing the four fields releases the activity's references; the listeners stay on the
    // views.
    target.layoutBack = null;
    target.tvTitle = null;
    target.testRaw = null;
    target.testFilter = null;
  }
}
