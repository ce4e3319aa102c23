/*
 * Wires CitySelectorActivity to its inflated layout. bind looks up four required views by id and
 * casts each into its field, puts a debounced click listener on the layoutBack view that calls
 * back, and loads the title string resource into title_city_selector. unbind nulls those four view
 * fields again. findRequiredView throws when an id is absent from the source, so the layout must
 * hold every one of these views.
 */
package cn.cyritra.app.driver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.widget.LetterListView;

public class CitySelectorActivity$$ViewBinder<T extends CitySelectorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.cityselector_searchtv, "field 'cityselectorSearchtv'");
    target.cityselectorSearchtv = finder.castView(view, R.id.cityselector_searchtv, "field 'cityselectorSearchtv'");
    view = finder.findRequiredView(source, R.id.cityselector_listview, "field 'cityselectorListview'");
    target.cityselectorListview = finder.castView(view, R.id.cityselector_listview, "field 'cityselectorListview'");
    view = finder.findRequiredView(source, R.id.letter_listview, "field 'letterListview'");
    target.letterListview = finder.castView(view, R.id.letter_listview, "field 'letterListview'");
    // The back view is looked up only to attach its listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back(p0);
      }
    });
    // The title is read from the context's resources rather than from a view, and unbind leaves it
    // in place.
    target.title_city_selector = finder.getContext(source).getResources().getString(R.string.title_city_selector);
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.cityselectorSearchtv = null;
    target.cityselectorListview = null;
    target.letterListview = null;
  }
}
