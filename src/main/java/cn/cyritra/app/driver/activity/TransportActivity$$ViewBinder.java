/*
 * Butter Knife binder for TransportActivity. bind looks up eight views in the source, casts each
 * to its field's type (MapView, LinearLayout or TextView) and stores it in the activity, throwing
 * if any id is missing. The step and cancel buttons also get debounced click listeners that call
 * step() and cancel() with no arguments. unbind nulls all eight fields.
 */
package cn.cyritra.app.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class TransportActivity$$ViewBinder<T extends TransportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.layoutStations, "field 'layoutStations'");
    target.layoutStations = finder.castView(view, R.id.layoutStations, "field 'layoutStations'");
    view = finder.findRequiredView(source, R.id.tvOwnerName, "field 'tvOwnerName'");
    target.tvOwnerName = finder.castView(view, R.id.tvOwnerName, "field 'tvOwnerName'");
    view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tvRemark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tvFee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tvFee, "field 'tvFee'");
    // One lookup serves both the tvStep field and its click handler. The description string names
    // both, for the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.tvStep, "field 'tvStep' and method 'step'");
    target.tvStep = finder.castView(view, R.id.tvStep, "field 'tvStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Taps that arrive before the debounce resets are dropped, so a rapid double tap calls
        // step() once.
        target.step();
      }
    });
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mapView = null;
    target.layoutStations = null;
    target.tvOwnerName = null;
    target.tvRemark = null;
    target.tvFee = null;
    target.tvStep = null;
    target.tvCancel = null;
  }
}
