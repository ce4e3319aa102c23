/*
 * Wires AlipayBindFragment's views to its fields and click methods from an inflated layout, and
 * clears those fields again on unbind. bind looks up each view by id and casts it to the field
 * type. It attaches debounced click listeners that forward to smsCode, bind and back, and loads
 * the title string from resources. unbind nulls the view fields so the fragment holds no view
 * references after its view is torn down.
 */
package cn.cyritra.app.driver.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyritra.app.driver.R;

public class AlipayBindFragment$$ViewBinder<T extends cn.cyritra.app.driver.fragment.AlipayBindFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description when the id is absent, so every
		// listed id must exist in the fragment layout.
		view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
		target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
		view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
		target.etName = finder.castView(view, R.id.etName, "field 'etName'");
		view = finder.findRequiredView(source, R.id.etAccount, "field 'etAccount'");
		target.etAccount = finder.castView(view, R.id.etAccount, "field 'etAccount'");
		// The same view is both a field and a click target, so the listener is attached to the
		// looked-up view right after the cast.
		view = finder.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'smsCode'");
		target.btnVerifyCode = finder.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.smsCode(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.etVerifyCode, "field 'etVerifyCode'");
		target.etVerifyCode = finder.castView(view, R.id.etVerifyCode, "field 'etVerifyCode'");
		view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'bind'");
		target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.bind(p0);
			}
		});
		// layoutBack is only a click target, so no field is assigned and unbind has nothing to
		// clear for it.
		view = finder.findRequiredView(source, R.id.layoutBack, "method 'back'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.back(p0);
			}
		});
		// The string is read from the context's resources at bind time; unbind leaves it in place
		// because it holds no view.
		target.title_bind_alipay = finder.getContext(source).getResources().getString(R.string.title_bind_alipay);
	}

	@Override
	public void unbind(T target) {
		target.tvPhone = null;
		target.tvTitle = null;
		target.etName = null;
		target.etAccount = null;
		target.btnVerifyCode = null;
		target.etVerifyCode = null;
		target.btnRegister = null;
	}
}
