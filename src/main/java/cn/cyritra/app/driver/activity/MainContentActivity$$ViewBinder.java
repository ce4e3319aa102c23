/*
 * Binds MainContentActivity's drawer, user name and portrait views, plus nine click handlers for
 * the menu button and the drawer items. Each handler runs behind a debouncing listener and
 * forwards the click to the target method of the same name given in its description. unbind clears
 * only the three view fields.
 */
package cn.cyritra.app.driver.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

import com.mikhaellopez.circularimageview.CircularImageView;

public class MainContentActivity$$ViewBinder<T extends MainContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.<TextView>castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.ivUserPortrait, "field 'ivUserPortrait'");
    target.ivUserPortrait = finder.<CircularImageView>castView(view, R.id.ivUserPortrait, "field 'ivUserPortrait'");
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.<DrawerLayout>castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.menuToggle, "method 'menuToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam converts the clicked view to ImageButton to match menuToggle's parameter type,
        // so a view of another type under this id fails at click time.
        target.menuToggle(
            finder.<ImageButton>castParam(p0, "doClick", 0, "menuToggle", 0)
        );
      }
    });
    // The layoutMineInfo row is routed to the target's complete method.
    view = finder.findRequiredView(source, R.id.layoutMineInfo, "method 'complete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.complete(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutHistory, "method 'history'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.history(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutWallet, "method 'wallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.wallet(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutMessage, "method 'message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.message(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutTariff, "method 'tariff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tariff(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutAbout, "method 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.about(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSafeExit, "method 'quit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.quit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutTest, "method 'test'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.test(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay attached; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.tvUserName = null;
    target.ivUserPortrait = null;
    target.drawerLayout = null;
  }
}
