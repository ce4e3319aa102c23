/*
 * Wires TestDetailActivity's views: it stores the back layout, title and the two track buttons in
 * fields, and routes clicks on back, the two track buttons and the raw and filtered list entries
 * to the activity's methods. Each lookup uses findRequiredView, so a layout lacking any of these
 * ids fails at bind time with the quoted description.
 */
package cn.cyritra.app.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class TestDetailActivity$$ViewBinder<T extends cn.cyritra.app.driver.activity.TestDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutBack, "field 'layoutBack' and method 'back'");
    target.layoutBack = finder.castView(view, R.id.layoutBack, "field 'layoutBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not run the action twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.testBegin, "field 'testBegin' and method 'begin'");
    target.testBegin = finder.castView(view, R.id.testBegin, "field 'testBegin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.begin(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.testEnd, "field 'testEnd' and method 'end'");
    target.testEnd = finder.castView(view, R.id.testEnd, "field 'testEnd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.end(p0);
        }
      });
    // The list entries are only click targets; no field is assigned for them, so unbind has
    // nothing to clear.
    view = finder.findRequiredView(source, R.id.testRawList, "method 'raw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.raw(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.testFilterList, "method 'filter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.filter(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the four field-backed views are cleared; the click listeners stay attached to the
    // views.
    target.layoutBack = null;
    target.tvTitle = null;
    target.testBegin = null;
    target.testEnd = null;
  }
}
