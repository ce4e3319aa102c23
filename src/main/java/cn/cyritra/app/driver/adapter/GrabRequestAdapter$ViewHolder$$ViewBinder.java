/*
 * Fills the fourteen view fields of a grab-request row holder from a row view, and clears them
 * again. bind looks up each id under source through the finder, which requires the view to exist,
 * then casts the view to the type of the field it is stored in. unbind sets those same fields back
 * to null. The holder's constructor calls ButterKnife.bind, so every field is set before the
 * adapter writes to any of them.
 */
package cn.cyritra.app.driver.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyritra.app.driver.R;

import com.mikhaellopez.circularimageview.CircularImageView;

public class GrabRequestAdapter$ViewHolder$$ViewBinder<T extends GrabRequestAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView.
    View view;
    // The last argument names the field in the error raised when the id is missing under source or
    // the view has the wrong type, so a layout without ivUser fails here rather than at a later
    // setText.
    view = finder.findRequiredView(source, R.id.ivUser, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.ivUser, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tvOwnerName, "field 'tvOwnerName'");
    target.tvOwnerName = finder.castView(view, R.id.tvOwnerName, "field 'tvOwnerName'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvStartAddr, "field 'tvStartAddr'");
    target.tvStartAddr = finder.castView(view, R.id.tvStartAddr, "field 'tvStartAddr'");
    view = finder.findRequiredView(source, R.id.tvEndAddr, "field 'tvEndAddr'");
    target.tvEndAddr = finder.castView(view, R.id.tvEndAddr, "field 'tvEndAddr'");
    view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tvRemark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tvSendFee, "field 'tvSendFee'");
    target.tvSendFee = finder.castView(view, R.id.tvSendFee, "field 'tvSendFee'");
    view = finder.findRequiredView(source, R.id.tvOtherFee, "field 'tvOtherFee'");
    target.tvOtherFee = finder.castView(view, R.id.tvOtherFee, "field 'tvOtherFee'");
    view = finder.findRequiredView(source, R.id.tvGrabRequest, "field 'tvGrabRequest'");
    target.tvGrabRequest = finder.castView(view, R.id.tvGrabRequest, "field 'tvGrabRequest'");
    view = finder.findRequiredView(source, R.id.tvSecLeft, "field 'tvSecLeft'");
    target.tvSecLeft = finder.castView(view, R.id.tvSecLeft, "field 'tvSecLeft'");
    view = finder.findRequiredView(source, R.id.tvStation, "field 'tvStation'");
    target.tvStation = finder.castView(view, R.id.tvStation, "field 'tvStation'");
    view = finder.findRequiredView(source, R.id.grabLayout, "field 'grabLayout'");
    target.grabLayout = finder.castView(view, R.id.grabLayout, "field 'grabLayout'");
    view = finder.findRequiredView(source, R.id.layoutLast, "field 'layoutLast'");
    target.layoutLast = finder.castView(view, R.id.layoutLast, "field 'layoutLast'");
    // llMultiStationRoot is required like the rest even though the adapter hides it for
    // single-station orders, so the row layout must still contain it.
    view = finder.findRequiredView(source, R.id.llMultiStationRoot, "field 'llMultiStationRoot'");
    target.llMultiStationRoot = finder.castView(view, R.id.llMultiStationRoot, "field 'llMultiStationRoot'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind filled, dropping the holder's references to the row views;
    // any use of a field after this sees null.
    target.ivUser = null;
    target.tvOwnerName = null;
    target.tvPhone = null;
    target.tvStartAddr = null;
    target.tvEndAddr = null;
    target.tvRemark = null;
    target.tvSendFee = null;
    target.tvOtherFee = null;
    target.tvGrabRequest = null;
    target.tvSecLeft = null;
    target.tvStation = null;
    target.grabLayout = null;
    target.layoutLast = null;
    target.llMultiStationRoot = null;
  }
}
