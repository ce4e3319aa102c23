/*
 * Used by ButterKnife.bind on AnnouncementInfoActivity to fill its four TextView fields from the
 * layout and to attach a debounced click listener on the back layout that calls back().
 */
package cn.cyritra.app.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class AnnouncementInfoActivity$$ViewBinder<T extends AnnouncementInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing from the layout, and the error message names the
    // field.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvAnnounceTitle, "field 'tvAnnounceTitle'");
    target.tvAnnounceTitle = finder.castView(view, R.id.tvAnnounceTitle, "field 'tvAnnounceTitle'");
    view = finder.findRequiredView(source, R.id.tvContext, "field 'tvContext'");
    target.tvContext = finder.castView(view, R.id.tvContext, "field 'tvContext'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'back'");
    // The debouncing listener ignores rapid repeat taps, so back() runs once for a quick double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back(p0);
      }
    });
  }

  /**
   * Only the view references are cleared; the click listener stays on the back layout view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvAnnounceTitle = null;
    target.tvContext = null;
    target.tvDate = null;
  }
}
