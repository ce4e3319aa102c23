/*
 * Binds RewardMoneyFragment to its layout: it looks up and stores tvMoney, and forwards clicks on
 * layoutBtns to btnClicked with rapid repeat clicks dropped. unbind clears only tvMoney, and the
 * click listener stays on the view.
 */
package cn.cyritra.app.driver.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class RewardMoneyFragment$$ViewBinder<T extends RewardMoneyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tvMoney, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.layoutBtns, "method 'btnClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.btnClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvMoney = null;
  }
}
