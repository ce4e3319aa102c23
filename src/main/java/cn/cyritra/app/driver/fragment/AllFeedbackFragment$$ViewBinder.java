/*
 * Connects AllFeedbackFragment's rating-screen views to its fields and click methods, then
 * releases them. bind resolves each id in the inflated layout and casts it to the field's declared
 * type. It routes the back layout to back() and the feedback button to feedback(View) through
 * debounced listeners, and reads the title string. unbind nulls every view field so the fragment
 * drops them once its view is destroyed.
 */
package cn.cyritra.app.driver.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyritra.app.driver.R;

public class AllFeedbackFragment$$ViewBinder<T extends cn.cyritra.app.driver.fragment.AllFeedbackFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// layoutBack is both a field and a click target; back takes no argument, so the clicked
		// view is not passed on.
		view = finder.findRequiredView(source, R.id.layoutBack, "field 'layoutBack' and method 'back'");
		target.layoutBack = finder.castView(view, R.id.layoutBack, "field 'layoutBack'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.back();
			}
		});
		// Every lookup is required, so a layout lacking any of these ids makes the bind fail with
		// the quoted description.
		view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.layoutTitle, "field 'layoutTitle'");
		target.layoutTitle = finder.castView(view, R.id.layoutTitle, "field 'layoutTitle'");
		view = finder.findRequiredView(source, R.id.layoutMore, "field 'layoutMore'");
		target.layoutMore = finder.castView(view, R.id.layoutMore, "field 'layoutMore'");
		view = finder.findRequiredView(source, R.id.ivOwnerPortrait, "field 'ivOwnerPortrait'");
		target.ivOwnerPortrait = finder.castView(view, R.id.ivOwnerPortrait, "field 'ivOwnerPortrait'");
		view = finder.findRequiredView(source, R.id.tvOwnerName, "field 'tvOwnerName'");
		target.tvOwnerName = finder.castView(view, R.id.tvOwnerName, "field 'tvOwnerName'");
		view = finder.findRequiredView(source, R.id.tvOwnerRating, "field 'tvOwnerRating'");
		target.tvOwnerRating = finder.castView(view, R.id.tvOwnerRating, "field 'tvOwnerRating'");
		view = finder.findRequiredView(source, R.id.tvShowBuyFeedback, "field 'tvShowBuyFeedback'");
		target.tvShowBuyFeedback = finder.castView(view, R.id.tvShowBuyFeedback, "field 'tvShowBuyFeedback'");
		view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
		// castView casts to the field's declared type, here the RatingBar whose rating feedback
		// later submits.
		target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
		view = finder.findRequiredView(source, R.id.btnFeedback, "field 'btnFeedback' and method 'feedback'");
		target.btnFeedback = finder.castView(view, R.id.btnFeedback, "field 'btnFeedback'");
		// The debounced listener forwards the clicked view to feedback, which sends the rating
		// request.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.feedback(p0);
			}
		});
		// The title string is read once from resources and, holding no view, is not cleared in
		// unbind.
		target.title_feedback = finder.getContext(source).getResources().getString(R.string.title_feedback);
	}

	@Override
	public void unbind(T target) {
		target.layoutBack = null;
		target.tvTitle = null;
		target.layoutTitle = null;
		target.layoutMore = null;
		target.ivOwnerPortrait = null;
		target.tvOwnerName = null;
		target.tvOwnerRating = null;
		target.tvShowBuyFeedback = null;
		target.ratingBar = null;
		target.btnFeedback = null;
	}
}
