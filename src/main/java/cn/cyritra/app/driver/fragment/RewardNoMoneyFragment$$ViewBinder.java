/*
 * Forwards clicks on layoutBtns to RewardNoMoneyFragment.btnClicked, with rapid repeat clicks
 * dropped.
 */
package cn.cyritra.app.driver.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class RewardNoMoneyFragment$$ViewBinder<T extends RewardNoMoneyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Empty because bind stores no views in the fragment.
   */
  @Override
  public void unbind(T target) {
  }
}
