/*
 * Fills the ten view fields of a history row holder from a row view, and clears them again. bind
 * looks up each id under source through the finder, which requires the view to exist, and casts it
 * to its field's type; unbind nulls those same fields.
 */
package cn.cyritra.app.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyritra.app.driver.R;

import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * The bound on T lets one binder serve the holder or any subclass of it, since only the holder's
 * own fields are touched.
 */
public class HistoryIWantSendAdapter$ViewHolder$$ViewBinder<T extends HistoryIWantSendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field in the error thrown when the view is missing or of
    // the wrong type, such as ivWalkerPortrait not being a CircularImageView.
    view = finder.findRequiredView(source, R.id.ivWalkerPortrait, "field 'ivWalkerPortrait'");
    target.ivWalkerPortrait = finder.castView(view, R.id.ivWalkerPortrait, "field 'ivWalkerPortrait'");
    view = finder.findRequiredView(source, R.id.tvWalkerName, "field 'tvWalkerName'");
    target.tvWalkerName = finder.castView(view, R.id.tvWalkerName, "field 'tvWalkerName'");
    view = finder.findRequiredView(source, R.id.tvOrderTime, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tvOrderTime, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tvAddressStart, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tvAddressStart, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.tvAddressEnd, "field 'tvAddressEnd'");
    target.tvAddressEnd = finder.castView(view, R.id.tvAddressEnd, "field 'tvAddressEnd'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvTotalCost, "field 'tvTotalCost'");
    target.tvTotalCost = finder.castView(view, R.id.tvTotalCost, "field 'tvTotalCost'");
    view = finder.findRequiredView(source, R.id.layoutHistoryItem, "field 'layoutHistoryItem'");
    target.layoutHistoryItem = finder.castView(view, R.id.layoutHistoryItem, "field 'layoutHistoryItem'");
    // The holder declares btnOrderFunation as a TextView, so the adapter drives it as a button
    // only through its click listener, clickability and background.
    view = finder.findRequiredView(source, R.id.btnOrderFunation, "field 'btnOrderFunation'");
    target.btnOrderFunation = finder.castView(view, R.id.btnOrderFunation, "field 'btnOrderFunation'");
    view = finder.findRequiredView(source, R.id.ivOrderStatus, "field 'ivOrderStatus'");
    target.ivOrderStatus = finder.castView(view, R.id.ivOrderStatus, "field 'ivOrderStatus'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same ten fields bind set, so the holder keeps no references to the row views after
    // unbinding.
    target.ivWalkerPortrait = null;
    target.tvWalkerName = null;
    target.tvOrderTime = null;
    target.tvAddressStart = null;
    target.tvAddressEnd = null;
    target.tvTime = null;
    target.tvTotalCost = null;
    target.layoutHistoryItem = null;
    target.btnOrderFunation = null;
    target.ivOrderStatus = null;
  }
}
