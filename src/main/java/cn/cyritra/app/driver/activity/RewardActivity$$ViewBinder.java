/*
 * Binds RewardActivity's title text and back layout by view id and clears both references on
 * unbind; findRequiredView fails at bind time if either id is missing from the inflated layout.
 */
package cn.cyritra.app.driver.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyritra.app.driver.R;

public class RewardActivity$$ViewBinder<T extends cn.cyritra.app.driver.activity.RewardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layoutBack, "field 'layoutBack'");
    target.layoutBack = finder.castView(view, R.id.layoutBack, "field 'layoutBack'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to these views.
    target.tvTitle = null;
    target.layoutBack = null;
  }
}
