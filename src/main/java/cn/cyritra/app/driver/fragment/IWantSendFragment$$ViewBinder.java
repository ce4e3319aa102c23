/*
 * Binds the fragment's views to its fields and click methods, then clears those fields again. bind
 * looks up each view by id in source, casts it to the field's widget type and stores it on target.
 * Clicks on the two layout containers are routed to target.working and target.unWork. unbind nulls
 * every field that bind set, so the target holds no views once its layout is gone. bind has to run
 * before any code that uses those fields.
 */
package cn.cyritra.app.driver.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class IWantSendFragment$$ViewBinder<T extends IWantSendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, so a layout that lacks any of
    // these ids fails here rather than leaving a null field. The text passed in names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.requestListView, "field 'requestListView'");
    target.requestListView = (ListView) finder.castView(view, R.id.requestListView, "field 'requestListView'");
    view = finder.findRequiredView(source, R.id.tvBackground, "field 'tvBackground'");
    target.tvBackground = (ImageView) finder.castView(view, R.id.tvBackground, "field 'tvBackground'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvOffWork, "field 'tvOffWork'");
    target.tvOffWork = (TextView) finder.castView(view, R.id.tvOffWork, "field 'tvOffWork'");
    view = finder.findRequiredView(source, R.id.layoutBtns, "field 'layoutBtns' and method 'working'");
    target.layoutBtns = (RelativeLayout) finder.castView(view, R.id.layoutBtns, "field 'layoutBtns'");
    // The debouncing listener drops a second click that comes while the first is still being
    // handled, so one tap calls working only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.working(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutUnWork, "field 'layoutUnWork' and method 'unWork'");
    target.layoutUnWork = (RelativeLayout) finder.castView(view, R.id.layoutUnWork, "field 'layoutUnWork'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.unWork(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvOrderNum, "field 'tvOrderNum'");
    target.tvOrderNum = (TextView) finder.castView(view, R.id.tvOrderNum, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tvCarType, "field 'tvCarType'");
    target.tvCarType = (TextView) finder.castView(view, R.id.tvCarType, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'");
    target.tvMoney = (TextView) finder.castView(view, R.id.tvMoney, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.layoutTodayInfo, "field 'layoutTodayInfo'");
    target.layoutTodayInfo = (LinearLayout) finder.castView(view, R.id.layoutTodayInfo, "field 'layoutTodayInfo'");
  }

  /**
   * After this the fragment's view fields are null, which is why the fragment checks some of them
   * for null before touching them.
   */
  @Override public void unbind(T target) {
    target.requestListView = null;
    target.tvBackground = null;
    target.tvStatus = null;
    target.tvOffWork = null;
    target.layoutBtns = null;
    target.layoutUnWork = null;
    target.tvDate = null;
    target.tvOrderNum = null;
    target.tvCarType = null;
    target.tvMoney = null;
    target.layoutTodayInfo = null;
  }
}
