/*
 * Wires WithdrawFragment to its layout for ButterKnife. bind finds and casts seven views into the
 * fragment's fields, attaches debounced click listeners that forward the clicked view to smsCode,
 * withdraw and back, and loads the title_withdraw string from the source's resources. The fragment
 * calls bind in onCreateView and unbind in onDestroyView.
 */
package cn.cyritra.app.driver.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class WithdrawFragment$$ViewBinder<T extends WithdrawFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws with its quoted description when the id is missing from the
   * source layout, so the layout must contain every listed id, layoutBack included.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etRemain, "field 'etRemain'");
    target.etRemain = finder.castView(view, R.id.etRemain, "field 'etRemain'");
    view = finder.findRequiredView(source, R.id.etPrice, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.etPrice, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'smsCode'");
    target.btnVerifyCode = finder.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.smsCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etVerifyCode, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.etVerifyCode, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.btnWithdraw, "field 'btnWithdraw' and method 'withdraw'");
    target.btnWithdraw = finder.castView(view, R.id.btnWithdraw, "field 'btnWithdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.withdraw(p0);
      }
    });
    // layoutBack has no field in the fragment; only its click listener is installed, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    // The string is read at bind time, before onCreateView sets tvTitle from it.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.title_withdraw = res.getString(R.string.title_withdraw);
  }

  /**
   * title_withdraw is left as it is; only the view fields are nulled.
   */
  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.tvTitle = null;
    target.etRemain = null;
    target.etPrice = null;
    target.btnVerifyCode = null;
    target.etVerifyCode = null;
    target.btnWithdraw = null;
  }
}
