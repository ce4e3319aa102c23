/*
 * Binds CarTypeAdapter.ViewHolder's fields for ButterKnife from a row view passed as the source.
 * bind() throws if a row layout lacks any of the four ids, and unbind() clears the fields.
 */
package cn.cyritra.app.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyritra.app.driver.R;

public class CarTypeAdapter$ViewHolder$$ViewBinder<T extends cn.cyritra.app.driver.adapter.CarTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    // The layout id base_price and the field basePrice differ in spelling; the description string
    // names the field so that errors point to it.
    view = finder.findRequiredView(source, R.id.base_price, "field 'basePrice'");
    target.basePrice = finder.castView(view, R.id.base_price, "field 'basePrice'");
    view = finder.findRequiredView(source, R.id.price_per_unit_distance, "field 'pricePerUnitDistance'");
    target.pricePerUnitDistance = finder.castView(view, R.id.price_per_unit_distance, "field 'pricePerUnitDistance'");
  }

  /**
   * Clearing the holder's fields drops its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvType = null;
    target.basePrice = null;
    target.pricePerUnitDistance = null;
  }
}
