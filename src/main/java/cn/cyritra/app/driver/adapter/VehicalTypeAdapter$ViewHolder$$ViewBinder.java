/*
 * Binds the twelve child views of a vehicle-type list row to the matching ViewHolder fields, and
 * nulls those fields again on unbind. ButterKnife calls bind when a holder is created from an
 * inflated row; each field is looked up by its view id and cast to the field's declared type.
 */
package cn.cyritra.app.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyritra.app.driver.R;

public class VehicalTypeAdapter$ViewHolder$$ViewBinder<T extends cn.cyritra.app.driver.adapter.VehicalTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is absent from the
   * row, and castView fails the same way when the view is not of the field's type. A layout change
   * therefore shows up at bind time rather than as a null later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The reused local view only carries each lookup into the following cast; the quoted names are
    // holder field names, which differ from some ids, such as base_price for basePrice.
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = (ImageView) finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.ivSelectService, "field 'ivSelectService'");
    target.ivSelectService = (ImageView) finder.castView(view, R.id.ivSelectService, "field 'ivSelectService'");
    view = finder.findRequiredView(source, R.id.base_price, "field 'basePrice'");
    target.basePrice = (TextView) finder.castView(view, R.id.base_price, "field 'basePrice'");
    view = finder.findRequiredView(source, R.id.price_per_unit_distance, "field 'priceperunitdistance'");
    target.priceperunitdistance = (TextView) finder.castView(view, R.id.price_per_unit_distance, "field 'priceperunitdistance'");
    view = finder.findRequiredView(source, R.id.price_per_unit_time, "field 'priceperunittime'");
    target.priceperunittime = (TextView) finder.castView(view, R.id.price_per_unit_time, "field 'priceperunittime'");
    view = finder.findRequiredView(source, R.id.other_time_cost, "field 'other_time_cost'");
    target.other_time_cost = (TextView) finder.castView(view, R.id.other_time_cost, "field 'other_time_cost'");
    view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
    target.tvMore = (TextView) finder.castView(view, R.id.tvMore, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.layoutAddCost, "field 'layoutAddCost'");
    target.layoutAddCost = (LinearLayout) finder.castView(view, R.id.layoutAddCost, "field 'layoutAddCost'");
    view = finder.findRequiredView(source, R.id.time_price_layout, "field 'time_price_layout'");
    target.time_price_layout = (LinearLayout) finder.castView(view, R.id.time_price_layout, "field 'time_price_layout'");
    view = finder.findRequiredView(source, R.id.layout_more, "field 'layout_more'");
    target.layout_more = (LinearLayout) finder.castView(view, R.id.layout_more, "field 'layout_more'");
    view = finder.findRequiredView(source, R.id.base_price_label, "field 'base_price_label'");
    target.base_price_label = (TextView) finder.castView(view, R.id.base_price_label, "field 'base_price_label'");
  }

  /**
   * Clearing every field drops the holder's references to the row views; this list must match bind
   * exactly so that no field keeps holding a view.
   */
  @Override public void unbind(T target) {
    target.tvType = null;
    target.ivIcon = null;
    target.ivSelectService = null;
    target.basePrice = null;
    target.priceperunitdistance = null;
    target.priceperunittime = null;
    target.other_time_cost = null;
    target.tvMore = null;
    target.layoutAddCost = null;
    target.time_price_layout = null;
    target.layout_more = null;
    target.base_price_label = null;
  }
}
