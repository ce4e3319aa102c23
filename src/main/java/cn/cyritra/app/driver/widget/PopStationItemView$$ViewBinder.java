/*
 * Binds the three views of PopStationItemView. bind looks each required view up by id in the
 * source and casts it into the matching field of the target. unbind sets those fields back to
 * null.
 */
package cn.cyritra.app.driver.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyritra.app.driver.R;

public class PopStationItemView$$ViewBinder<T extends PopStationItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the description string names
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.stationIndicator, "field 'stationIndicator'");
    target.stationIndicator = finder.castView(view, R.id.stationIndicator, "field 'stationIndicator'");
    view = finder.findRequiredView(source, R.id.stationName, "field 'stationName'");
    target.stationName = finder.castView(view, R.id.stationName, "field 'stationName'");
    view = finder.findRequiredView(source, R.id.stationArrived, "field 'stationArrived'");
    target.stationArrived = finder.castView(view, R.id.stationArrived, "field 'stationArrived'");
  }

  @Override public void unbind(T target) {
    target.stationIndicator = null;
    target.stationName = null;
    target.stationArrived = null;
  }
}
