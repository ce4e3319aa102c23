/*
 * Connects RideInfoDialogFragment to its inflated layout for ButterKnife. bind finds each view by
 * id, casts it into the fragment's field, and attaches debounced click listeners that call the
 * fragment's cancleOrder and closeDialog. unbind clears the same fields. The fragment calls
 * ButterKnife.bind(this, view) in onCreateDialog and ButterKnife.unbind in onDestroyView, so the
 * fields are non-null only between those two calls.
 */
package cn.cyritra.app.driver.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class RideInfoDialogFragment$$ViewBinder<T extends RideInfoDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated dialog view. findRequiredView throws with the quoted description if an
   * id is absent from that layout, so every id listed here must exist in whatever layout is passed
   * as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCarDialogUserName, "field 'tvCarDialogUserName'");
    target.tvCarDialogUserName = finder.castView(view, R.id.tvCarDialogUserName, "field 'tvCarDialogUserName'");
    view = finder.findRequiredView(source, R.id.tvCarDialogStart, "field 'tvCarDialogStart'");
    target.tvCarDialogStart = finder.castView(view, R.id.tvCarDialogStart, "field 'tvCarDialogStart'");
    view = finder.findRequiredView(source, R.id.ivCarDialogStart, "field 'ivCarDialogStart'");
    target.ivCarDialogStart = finder.castView(view, R.id.ivCarDialogStart, "field 'ivCarDialogStart'");
    view = finder.findRequiredView(source, R.id.tvCarDialogEnd, "field 'tvCarDialogEnd'");
    target.tvCarDialogEnd = finder.castView(view, R.id.tvCarDialogEnd, "field 'tvCarDialogEnd'");
    view = finder.findRequiredView(source, R.id.ivCarDialogEnd, "field 'ivCarDialogEnd'");
    target.ivCarDialogEnd = finder.castView(view, R.id.ivCarDialogEnd, "field 'ivCarDialogEnd'");
    view = finder.findRequiredView(source, R.id.tvCarDialogTotalDistance, "field 'tvCarDialogTotalDistance'");
    target.tvCarDialogTotalDistance = finder.castView(view, R.id.tvCarDialogTotalDistance, "field 'tvCarDialogTotalDistance'");
    view = finder.findRequiredView(source, R.id.tvCarDialogTips, "field 'tvCarDialogTips'");
    target.tvCarDialogTips = finder.castView(view, R.id.tvCarDialogTips, "field 'tvCarDialogTips'");
    view = finder.findRequiredView(source, R.id.tvCarDialogTotalGet, "field 'tvCarDialogTotalGet'");
    target.tvCarDialogTotalGet = finder.castView(view, R.id.tvCarDialogTotalGet, "field 'tvCarDialogTotalGet'");
    view = finder.findRequiredView(source, R.id.btnCancelOrder, "field 'btnCancelOrder' and method 'cancleOrder'");
    target.btnCancelOrder = finder.castView(view, R.id.btnCancelOrder, "field 'btnCancelOrder'");
    // The listener is set on the found view itself. DebouncingOnClickListener filters rapid repeat
    // taps before they reach cancleOrder, and each call to cancleOrder posts an event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancleOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.ibClose, "field 'ibClose' and method 'closeDialog'");
    target.ibClose = finder.castView(view, R.id.ibClose, "field 'ibClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  /**
   * Clears only the ten view fields; the click listeners attached in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvCarDialogUserName = null;
    target.tvCarDialogStart = null;
    target.ivCarDialogStart = null;
    target.tvCarDialogEnd = null;
    target.ivCarDialogEnd = null;
    target.tvCarDialogTotalDistance = null;
    target.tvCarDialogTips = null;
    target.tvCarDialogTotalGet = null;
    target.btnCancelOrder = null;
    target.ibClose = null;
  }
}
