/*
 * Connects the order detail screen's layout to its activity. bind looks up each of 24 view ids in
 * the inflated layout, casts the view to its field's type and stores it on the target activity. It
 * also gives the back control and the order-content icon click listeners that call back() and
 * orderContent(). unbind later clears every one of those fields. bind must run after the layout is
 * set; the activity does this in onCreate, after setContentView.
 */
package cn.cyritra.app.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

import com.amap.api.maps.MapView;
import com.mikhaellopez.circularimageview.CircularImageView;

public class OrderContentActivity$$ViewBinder<T extends OrderContentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, which here is the activity passed to
   * ButterKnife.bind(this). findRequiredView stops binding with the quoted description when an id
   * is missing from the layout. castView does the same when the view's class does not fit the
   * field type. A layout change therefore shows up here first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view fills a field and also takes a click handler, which the description string
    // records as 'field ... and method ...'.
    view = finder.findRequiredView(source, R.id.layoutBack, "field 'layoutBack' and method 'back'");
    target.layoutBack = (RelativeLayout) finder.castView(view, R.id.layoutBack, "field 'layoutBack'");
    // The debouncing listener drops rapid repeat taps, so a burst of clicks calls back() once
    // instead of finishing repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layoutTitle, "field 'layoutTitle'");
    target.layoutTitle = (RelativeLayout) finder.castView(view, R.id.layoutTitle, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.layoutMore, "field 'layoutMore'");
    target.layoutMore = (RelativeLayout) finder.castView(view, R.id.layoutMore, "field 'layoutMore'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = (MapView) finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.ivDriverPhoto, "field 'ivDriverPhoto'");
    target.ivDriverPhoto = (CircularImageView) finder.castView(view, R.id.ivDriverPhoto, "field 'ivDriverPhoto'");
    view = finder.findRequiredView(source, R.id.ratingBarDriver, "field 'ratingBarDriver'");
    target.ratingBarDriver = (RatingBar) finder.castView(view, R.id.ratingBarDriver, "field 'ratingBarDriver'");
    view = finder.findRequiredView(source, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    target.tvTotalPrice = (TextView) finder.castView(view, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tvDriverPrice, "field 'tvDriverPrice'");
    target.tvDriverPrice = (TextView) finder.castView(view, R.id.tvDriverPrice, "field 'tvDriverPrice'");
    view = finder.findRequiredView(source, R.id.tvDriverTips, "field 'tvDriverTips'");
    target.tvDriverTips = (TextView) finder.castView(view, R.id.tvDriverTips, "field 'tvDriverTips'");
    view = finder.findRequiredView(source, R.id.tvDriverDistance, "field 'tvDriverDistance'");
    target.tvDriverDistance = (TextView) finder.castView(view, R.id.tvDriverDistance, "field 'tvDriverDistance'");
    // This icon also gets a listener; its field must be bound before the listener is attached,
    // because the listener closes over target.
    view = finder.findRequiredView(source, R.id.ivOrderContent, "field 'ivOrderContent' and method 'orderContent'");
    target.ivOrderContent = (ImageView) finder.castView(view, R.id.ivOrderContent, "field 'ivOrderContent'");
    // Debounced like the back control, so a quick double tap does not open the station dialog
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.orderContent();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDriverOutTimeTitle, "field 'tvDriverOutTimeTitle'");
    target.tvDriverOutTimeTitle = (TextView) finder.castView(view, R.id.tvDriverOutTimeTitle, "field 'tvDriverOutTimeTitle'");
    view = finder.findRequiredView(source, R.id.tvDriverOutTime, "field 'tvDriverOutTime'");
    target.tvDriverOutTime = (TextView) finder.castView(view, R.id.tvDriverOutTime, "field 'tvDriverOutTime'");
    view = finder.findRequiredView(source, R.id.llDriverOutTime, "field 'llDriverOutTime'");
    target.llDriverOutTime = (LinearLayout) finder.castView(view, R.id.llDriverOutTime, "field 'llDriverOutTime'");
    view = finder.findRequiredView(source, R.id.tvDriverTimeTitle, "field 'tvDriverTimeTitle'");
    target.tvDriverTimeTitle = (TextView) finder.castView(view, R.id.tvDriverTimeTitle, "field 'tvDriverTimeTitle'");
    view = finder.findRequiredView(source, R.id.tvDriverTime, "field 'tvDriverTime'");
    target.tvDriverTime = (TextView) finder.castView(view, R.id.tvDriverTime, "field 'tvDriverTime'");
    view = finder.findRequiredView(source, R.id.llDriverTime, "field 'llDriverTime'");
    target.llDriverTime = (LinearLayout) finder.castView(view, R.id.llDriverTime, "field 'llDriverTime'");
    view = finder.findRequiredView(source, R.id.tvDriverComments, "field 'tvDriverComments'");
    // The id and field name suggest text, but the view is cast to LinearLayout; this must match
    // the LinearLayout type the activity declares.
    target.tvDriverComments = (LinearLayout) finder.castView(view, R.id.tvDriverComments, "field 'tvDriverComments'");
    view = finder.findRequiredView(source, R.id.driverline, "field 'driverline'");
    target.driverline = (TextView) finder.castView(view, R.id.driverline, "field 'driverline'");
    view = finder.findRequiredView(source, R.id.tvPaydetails, "field 'tvPaydetails'");
    target.tvPaydetails = (TextView) finder.castView(view, R.id.tvPaydetails, "field 'tvPaydetails'");
    view = finder.findRequiredView(source, R.id.tvDriverPriceTitle, "field 'tvDriverPriceTitle'");
    target.tvDriverPriceTitle = (TextView) finder.castView(view, R.id.tvDriverPriceTitle, "field 'tvDriverPriceTitle'");
    view = finder.findRequiredView(source, R.id.tvDriverTipsTitle, "field 'tvDriverTipsTitle'");
    target.tvDriverTipsTitle = (TextView) finder.castView(view, R.id.tvDriverTipsTitle, "field 'tvDriverTipsTitle'");
    view = finder.findRequiredView(source, R.id.tvDriverDistanceTitle, "field 'tvDriverDistanceTitle'");
    target.tvDriverDistanceTitle = (TextView) finder.castView(view, R.id.tvDriverDistanceTitle, "field 'tvDriverDistanceTitle'");
  }

  /**
   * Clears the same 24 fields bind set, releasing the references to the views. The click listeners
   * stay on the views themselves. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.layoutBack = null;
    target.tvTitle = null;
    target.layoutTitle = null;
    target.layoutMore = null;
    target.mapView = null;
    target.ivDriverPhoto = null;
    target.ratingBarDriver = null;
    target.tvTotalPrice = null;
    target.tvDriverPrice = null;
    target.tvDriverTips = null;
    target.tvDriverDistance = null;
    target.ivOrderContent = null;
    target.tvDriverOutTimeTitle = null;
    target.tvDriverOutTime = null;
    target.llDriverOutTime = null;
    target.tvDriverTimeTitle = null;
    target.tvDriverTime = null;
    target.llDriverTime = null;
    target.tvDriverComments = null;
    target.driverline = null;
    target.tvPaydetails = null;
    target.tvDriverPriceTitle = null;
    target.tvDriverTipsTitle = null;
    target.tvDriverDistanceTitle = null;
  }
}
