/*
 * Connects ProfileActivity's fields and click handlers to its inflated layout and string
 * resources. bind looks up each view by id through the Finder and casts it into the matching field
 * on the target. For clickable views it also installs a listener that forwards the click to the
 * target's handler method. It then reads twelve strings from the context's Resources into the
 * target, and unbind clears the view fields again. bind must run after the target's layout exists,
 * because every lookup is required.
 */
package cn.cyritra.app.driver.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyritra.app.driver.R;

public class ProfileActivity$$ViewBinder<T extends cn.cyritra.app.driver.activity.ProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so an id absent from the layout raises an error that quotes the
   * description string and stops binding at that view; fields bound before it stay set. The single
   * local view is reused for every lookup, so each setOnClickListener call has to come right after
   * the lookup for its own view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // The description names both a field and a method because this view is stored on the target
    // and also gets a click listener.
    view = finder.findRequiredView(source, R.id.ivProfileProfile, "field 'ivProfileProfile' and method 'ivProfileProfile'");
    target.ivProfileProfile = finder.castView(view, R.id.ivProfileProfile, "field 'ivProfileProfile'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one from such a
    // listener is still pending, so a quick double tap launches the picker once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivProfileProfile(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etCarNum, "field 'etCarNum'");
    target.etCarNum = finder.castView(view, R.id.etCarNum, "field 'etCarNum'");
    view = finder.findRequiredView(source, R.id.etIdCardNum, "field 'etIdCardNum'");
    target.etIdCardNum = finder.castView(view, R.id.etIdCardNum, "field 'etIdCardNum'");
    view = finder.findRequiredView(source, R.id.etDriverNum, "field 'etDriverNum'");
    target.etDriverNum = finder.castView(view, R.id.etDriverNum, "field 'etDriverNum'");
    // tvCity and tvType follow the same field-plus-listener pattern; their handlers open selectors
    // whose results come back through the activity's onActivityResult.
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'selectCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectCity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'selectType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibIdCardFront, "field 'ibIdCardFront' and method 'ibIdCardFront'");
    target.ibIdCardFront = finder.castView(view, R.id.ibIdCardFront, "field 'ibIdCardFront'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ibIdCardFront(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibIdCardBack, "field 'ibIdCardBack' and method 'ibIdCardBack'");
    target.ibIdCardBack = finder.castView(view, R.id.ibIdCardBack, "field 'ibIdCardBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ibIdCardBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibDriverNumPic, "field 'ibDriverNumPic' and method 'ibDriverNumPic'");
    target.ibDriverNumPic = finder.castView(view, R.id.ibDriverNumPic, "field 'ibDriverNumPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ibDriverNumPic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibLicensePic, "field 'ibLicensePic' and method 'ibLicensePic'");
    target.ibLicensePic = finder.castView(view, R.id.ibLicensePic, "field 'ibLicensePic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ibLicensePic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etCarDesc, "field 'etCarDesc'");
    target.etCarDesc = finder.castView(view, R.id.etCarDesc, "field 'etCarDesc'");
    view = finder.findRequiredView(source, R.id.tvShowIdCardFrontTip, "field 'tvShowIdCardFrontTip'");
    target.tvShowIdCardFrontTip = finder.castView(view, R.id.tvShowIdCardFrontTip, "field 'tvShowIdCardFrontTip'");
    view = finder.findRequiredView(source, R.id.tvShowIdCardBackTip, "field 'tvShowIdCardBackTip'");
    target.tvShowIdCardBackTip = finder.castView(view, R.id.tvShowIdCardBackTip, "field 'tvShowIdCardBackTip'");
    view = finder.findRequiredView(source, R.id.tvShowDriverTip, "field 'tvShowDriverTip'");
    target.tvShowDriverTip = finder.castView(view, R.id.tvShowDriverTip, "field 'tvShowDriverTip'");
    view = finder.findRequiredView(source, R.id.tvShowLicenseTip, "field 'tvShowLicenseTip'");
    target.tvShowLicenseTip = finder.castView(view, R.id.tvShowLicenseTip, "field 'tvShowLicenseTip'");
    view = finder.findRequiredView(source, R.id.tvStauts, "field 'tvStauts'");
    target.tvStauts = finder.castView(view, R.id.tvStauts, "field 'tvStauts'");
    // submit is both a field, whose visibility the activity toggles, and a click target that runs
    // validation.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit(p0);
      }
    });
    // layoutBack has only a click method and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layoutBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    // Strings are read once from the source's context Resources at bind time; the activity uses
    // title in onCreate and the error strings during submit validation.
    Resources res = finder.getContext(source).getResources();
    target.title = res.getString(R.string.text_walker_perfect_title);
    target.error_empty_fname = res.getString(R.string.error_empty_fname);
    target.error_empty_carnum = res.getString(R.string.error_empty_carnum);
    target.error_empty_idcard = res.getString(R.string.error_empty_idcard);
    target.error_empty_idcard_front_pic = res.getString(R.string.error_empty_idcard_front_pic);
    target.error_empty_idcard_back_pic = res.getString(R.string.error_empty_idcard_back_pic);
    target.error_empty_driver_num_pic = res.getString(R.string.error_empty_driver_num_pic);
    target.error_empty_license_num_pic = res.getString(R.string.error_empty_license_num_pic);
    target.error_empty_type = res.getString(R.string.error_empty_type);
    target.error_empty_city = res.getString(R.string.error_empty_city);
    target.error_empty_cartypedesc = res.getString(R.string.error_empty_cartypedesc);
    target.error_empty_face = res.getString(R.string.error_empty_face);
  }

  /**
   * Clears the nineteen view fields so the target no longer holds views; the twelve string fields
   * and the click listeners set in bind are not touched here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivProfileProfile = null;
    target.etName = null;
    target.etCarNum = null;
    target.etIdCardNum = null;
    target.etDriverNum = null;
    target.tvCity = null;
    target.tvType = null;
    target.ibIdCardFront = null;
    target.ibIdCardBack = null;
    target.ibDriverNumPic = null;
    target.ibLicensePic = null;
    target.etCarDesc = null;
    target.tvShowIdCardFrontTip = null;
    target.tvShowIdCardBackTip = null;
    target.tvShowDriverTip = null;
    target.tvShowLicenseTip = null;
    target.tvStauts = null;
    target.submit = null;
  }
}
