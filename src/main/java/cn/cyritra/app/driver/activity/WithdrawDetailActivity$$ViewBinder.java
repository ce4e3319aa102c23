/*
 * Binds WithdrawDetailActivity's views for ButterKnife. bind() looks up each view by id and stores
 * it in the activity's package-visible fields, and it wires the back button. unbind() clears those
 * fields again.
 */
package cn.cyritra.app.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class WithdrawDetailActivity$$ViewBinder<T extends cn.cyritra.app.driver.activity.WithdrawDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the activity itself, so each lookup searches its content view. That view must
   * already be set, or every required lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from the layout,
    // so a removed or renamed view in activity_withdraw_detail fails here at bind time, not later
    // as a null field.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    // castView converts the found View to the field's declared type, TextView here, and fails with
    // the same description if the layout holds a different widget type.
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvPirce, "field 'tvPirce'");
    target.tvPirce = finder.castView(view, R.id.tvPirce, "field 'tvPirce'");
    view = finder.findRequiredView(source, R.id.tvStep1, "field 'tvStep1'");
    target.tvStep1 = finder.castView(view, R.id.tvStep1, "field 'tvStep1'");
    view = finder.findRequiredView(source, R.id.tvStep1Date, "field 'tvStep1Date'");
    target.tvStep1Date = finder.castView(view, R.id.tvStep1Date, "field 'tvStep1Date'");
    view = finder.findRequiredView(source, R.id.tvStep2, "field 'tvStep2'");
    target.tvStep2 = finder.castView(view, R.id.tvStep2, "field 'tvStep2'");
    view = finder.findRequiredView(source, R.id.tvStep2Date, "field 'tvStep2Date'");
    target.tvStep2Date = finder.castView(view, R.id.tvStep2Date, "field 'tvStep2Date'");
    view = finder.findRequiredView(source, R.id.tvStep3, "field 'tvStep3'");
    target.tvStep3 = finder.castView(view, R.id.tvStep3, "field 'tvStep3'");
    view = finder.findRequiredView(source, R.id.tvStep3Date, "field 'tvStep3Date'");
    target.tvStep3Date = finder.castView(view, R.id.tvStep3Date, "field 'tvStep3Date'");
    view = finder.findRequiredView(source, R.id.ivStep1, "field 'ivStep1'");
    target.ivStep1 = finder.castView(view, R.id.ivStep1, "field 'ivStep1'");
    view = finder.findRequiredView(source, R.id.vStep1To2, "field 'vStep1To2'");
    // The connector fields are declared as plain View, so they are assigned directly without a
    // cast; any widget type in the layout is accepted for them.
    target.vStep1To2 = view;
    view = finder.findRequiredView(source, R.id.ivStep2, "field 'ivStep2'");
    target.ivStep2 = finder.castView(view, R.id.ivStep2, "field 'ivStep2'");
    view = finder.findRequiredView(source, R.id.vStep2To3, "field 'vStep2To3'");
    target.vStep2To3 = view;
    view = finder.findRequiredView(source, R.id.ivStep3, "field 'ivStep3'");
    target.ivStep3 = finder.castView(view, R.id.ivStep3, "field 'ivStep3'");
    view = finder.findRequiredView(source, R.id.tvAliName, "field 'tvAliName'");
    target.tvAliName = finder.castView(view, R.id.tvAliName, "field 'tvAliName'");
    view = finder.findRequiredView(source, R.id.tvAliAccount, "field 'tvAliAccount'");
    target.tvAliAccount = finder.castView(view, R.id.tvAliAccount, "field 'tvAliAccount'");
    view = finder.findRequiredView(source, R.id.tvErrorDetail, "field 'tvErrorDetail'");
    target.tvErrorDetail = finder.castView(view, R.id.tvErrorDetail, "field 'tvErrorDetail'");
    // layoutBack has no field; it is looked up only to attach the click handler that calls the
    // activity's back method.
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'back'");
    // DebouncingOnClickListener drops further clicks that arrive right after one is handled, so a
    // double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer points at its views; the click listener set
   * on layoutBack is not touched here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvPirce = null;
    target.tvStep1 = null;
    target.tvStep1Date = null;
    target.tvStep2 = null;
    target.tvStep2Date = null;
    target.tvStep3 = null;
    target.tvStep3Date = null;
    target.ivStep1 = null;
    target.vStep1To2 = null;
    target.ivStep2 = null;
    target.vStep2To3 = null;
    target.ivStep3 = null;
    target.tvAliName = null;
    target.tvAliAccount = null;
    target.tvErrorDetail = null;
  }
}
