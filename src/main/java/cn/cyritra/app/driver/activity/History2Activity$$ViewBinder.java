/*
 * Wires History2Activity's views, click handlers and resource values once its layout is inflated.
 * bind looks up each required view by id in the source and casts it into the matching field on the
 * target. It then attaches listeners that call toBack, orderCompleted and orderToEvaluate, and
 * finally copies two colors and a string out of the source's Resources. unbind clears only the
 * five view fields; listeners and resource values are left in place.
 */
package cn.cyritra.app.driver.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class History2Activity$$ViewBinder<T extends History2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field in the given description, when the id is absent
    // from the inflated layout, so layout ids and field names must stay in step.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvOrderToEvaluate, "field 'tvOrderToEvaluate'");
    target.tvOrderToEvaluate = finder.castView(view, R.id.tvOrderToEvaluate, "field 'tvOrderToEvaluate'");
    view = finder.findRequiredView(source, R.id.tvOrderCompleted, "field 'tvOrderCompleted'");
    target.tvOrderCompleted = finder.castView(view, R.id.tvOrderCompleted, "field 'tvOrderCompleted'");
    view = finder.findRequiredView(source, R.id.ivTabOneIndicate, "field 'ivTabOneIndicate'");
    target.ivTabOneIndicate = finder.castView(view, R.id.ivTabOneIndicate, "field 'ivTabOneIndicate'");
    view = finder.findRequiredView(source, R.id.ivTabTwoIndicate, "field 'ivTabTwoIndicate'");
    target.ivTabTwoIndicate = finder.castView(view, R.id.ivTabTwoIndicate, "field 'ivTabTwoIndicate'");
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'toBack'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap triggers the
    // target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlOrderComplete, "method 'orderCompleted'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.orderCompleted();
      }
    });
    view = finder.findRequiredView(source, R.id.rlOrderToEvaluate, "method 'orderToEvaluate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.orderToEvaluate();
      }
    });
    // Resource values come from the source's Context and hold no view references, which is why
    // unbind does not reset them.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.orangeColor = res.getColor(R.color.orange);
    target.black54Color = res.getColor(R.color.black_54);
    target.titleHistory = res.getString(R.string.title_history);
  }

  /**
   * Nulling the view fields releases references to the view tree; the target must not touch these
   * fields again until the next bind.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvOrderToEvaluate = null;
    target.tvOrderCompleted = null;
    target.ivTabOneIndicate = null;
    target.ivTabTwoIndicate = null;
  }
}
