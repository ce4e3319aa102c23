/*
 * Used by ButterKnife.bind on AboutActivity to look up its four TextViews and put debounced click
 * handlers on the back and check-update layouts, which call back() and checkUpdate(). It also
 * fills the title, phone and web-address string fields from resources. unbind clears only the view
 * fields.
 */
package cn.cyritra.app.driver.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted text names the field in
    // the error.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvNet, "field 'tvNet'");
    target.tvNet = finder.castView(view, R.id.tvNet, "field 'tvNet'");
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'back'");
    // The debouncing listener drops rapid repeat taps, so back() does not run twice for one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutCheckUpdate, "method 'checkUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.checkUpdate(p0);
      }
    });
    // The strings are read from the resources of the context that owns source, so they follow the
    // current locale.
    Resources res = finder.getContext(source).getResources();
    target.servicePhone = res.getString(R.string.service_phone);
    target.appNet = res.getString(R.string.app_net);
    target.title = res.getString(R.string.title_about);
  }

  /**
   * Only the views are nulled; the three string fields keep their values after unbind.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvPhone = null;
    target.tvNet = null;
    target.tvVersion = null;
  }
}
