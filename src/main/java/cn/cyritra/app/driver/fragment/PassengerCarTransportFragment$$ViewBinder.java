/*
 * Connects PassengerCarTransportFragment's annotated fields to views in its layout. It also wires
 * two views to its methods: tvStep calls step(), and tvRideInfo calls showRideInfo(). unbind nulls
 * the same eight fields again when the view is torn down.
 */
package cn.cyritra.app.driver.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class PassengerCarTransportFragment$$ViewBinder<T extends PassengerCarTransportFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is missing from the source view; the description string
   * names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvOwnerName, "field 'tvOwnerName'");
    target.tvOwnerName = finder.castView(view, R.id.tvOwnerName, "field 'tvOwnerName'");
    view = finder.findRequiredView(source, R.id.tvStartAddress, "field 'tvStartAddress'");
    target.tvStartAddress = finder.castView(view, R.id.tvStartAddress, "field 'tvStartAddress'");
    view = finder.findRequiredView(source, R.id.tvDestinationAddress, "field 'tvDestinationAddress'");
    target.tvDestinationAddress = finder.castView(view, R.id.tvDestinationAddress, "field 'tvDestinationAddress'");
    view = finder.findRequiredView(source, R.id.layoutRunning, "field 'layoutRunning'");
    target.layoutRunning = finder.castView(view, R.id.layoutRunning, "field 'layoutRunning'");
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvFare, "field 'tvFare'");
    target.tvFare = finder.castView(view, R.id.tvFare, "field 'tvFare'");
    view = finder.findRequiredView(source, R.id.tvStep, "field 'tvStep' and method 'step'");
    target.tvStep = finder.castView(view, R.id.tvStep, "field 'tvStep'");
    // A debouncing listener filters out rapid repeat taps, so one burst of taps triggers step()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.step();
      }
    });
    // tvRideInfo has no field; only its click listener is set.
    view = finder.findRequiredView(source, R.id.tvRideInfo, "method 'showRideInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showRideInfo();
      }
    });
  }

  /**
   * Only fields are cleared here; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvOwnerName = null;
    target.tvStartAddress = null;
    target.tvDestinationAddress = null;
    target.layoutRunning = null;
    target.tvDistance = null;
    target.tvTime = null;
    target.tvFare = null;
    target.tvStep = null;
  }
}
