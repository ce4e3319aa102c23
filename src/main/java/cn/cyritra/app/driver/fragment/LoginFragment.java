/*
 * Login screen hosted by RegisterActivity. login checks that the phone number and password are
 * both non-empty, then sends them with the app version to the API. On success, LoginHandler has
 * the parse helper store the session and requires a stored user. It then saves the password and
 * opens the next activity based on the stored order and user type, before finishing the host. The
 * other links swap in the forgot-password or registration fragment, or return to the entry screen.
 */
package cn.cyritra.app.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.activity.PassengerCarTransportActivity;
import cn.cyritra.app.driver.activity.RegisterActivity;
import cn.cyritra.app.driver.activity.RewardActivity;
import cn.cyritra.app.driver.activity.TransportActivity;
import cn.cyritra.app.driver.base.BaseFragment;
import cn.cyritra.app.driver.restful.CallbackHandler;
import cn.cyritra.app.driver.utills.AndyUtils;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.etPassword)
    EditText etPassword;

    @BindString(R.string.empty_phone)
    String emptyPhone;
    @BindString(R.string.empty_password)
    String empty_password;
    @BindString(R.string.login_title)
    String title;

    @OnCheckedChanged(R.id.switchPasswordShow)
    public void pwdSwitch(CompoundButton view, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it again.
        if (isChecked) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.tvLogin)
    public void login(View view) {

        String phone = etPhone.getText().toString();
        String pwd = etPassword.getText().toString();

        // The phone number is checked first, so when both fields are empty only the phone message
        // appears.
        if (TextUtils.isEmpty(phone)) {
            AndyUtils.showToast(emptyPhone, getActivity());
        } else if (TextUtils.isEmpty(pwd)) {
            AndyUtils.showToast(empty_password, getActivity());
        } else {
            showProgressDialog("登录中...");
            getApi().login(phone, pwd,
                    AndyUtils.getVersion(getActivity()), new LoginHandler());
        }
    }

    @OnClick(R.id.tvForgetPwd)
    public void forget(final TextView view) {

        getRegisterActivity().addFragment(
                new ForgetPwdFragment(), true, "forgetFragment", true);

    }

    @OnClick(R.id.tvRegister)
    public void registe(final TextView view) {

        getRegisterActivity().addFragment(
                new RegisterFragment(), true, "registerFragment", true);

    }

    @OnClick(R.id.layoutBack)
    public void back(View view) {
        getRegisterActivity().gotoEntryActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        ButterKnife.bind(this, view);

        // title is filled by the bind call above, so the bind call must come first.
        tvTitle.setText(title);

        return view;
    }

    class LoginHandler extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject response) {
            if (getActivity() != null) {
                dismissDialog();
                try {

                    // loginInit is expected to save the user. If no user is stored afterwards, an
                    // exception is thrown so the failure is reported through showException.
                    getParseHelper().loginInit(response);

                    if (getDbHelper().getUser() == null) {
                        throw new Exception("登录失败");
                    }

                    // The password is read from the field again when the response arrives, not
                    // captured when the request was sent.
                    getPreferenceHelper().putPassword(etPassword.getText().toString());

                    // A stored order sends the driver straight back into it. Order type 10 opens
                    // RewardActivity; otherwise user type 7 opens PassengerCarTransportActivity
                    // and any other user type opens TransportActivity. With no stored order, the
                    // main screen opens.
                    if (getDbHelper().getOrder() != null) {
                        if (getDbHelper().getOrder().getType() == 10) {
                            startActivity(new Intent(getActivity(), RewardActivity.class));
                        }else {
                            if (getDbHelper().getUser().getType() == 7){
                                startActivity(new Intent(getActivity(), PassengerCarTransportActivity.class));
                            }else {
                                startActivity(new Intent(getActivity(), TransportActivity.class));
                            }
                        }
                    } else {
                        startActivity(new Intent(getActivity(), MainContentActivity.class));
                    }
                    // Finishing the host removes the login screen from the back stack.
                    getActivity().finish();

                } catch (Exception e) {
                    showException(e.getMessage());
                }
            }
        }

        @Override
        public void onError(int errorCode, JSONObject errorResponse) {
            if (getActivity() != null) {
                dismissDialog();
                // 4007 shows a wrong-username-or-password toast and 4002 a user-not-found toast.
                // Any other code shows a generic login failure.
                if (errorCode == 4007) {
                    AndyUtils.showToast("用户名或密码错误", getActivity());
                } else if (errorCode == 4002) {
                    AndyUtils.showToast("用户不存在", getActivity());
                } else {
                    AndyUtils.showToast("登录失败", getActivity());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the view references set by bind once the view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * Every navigation method here goes through this cast, so the host must be a RegisterActivity.
     */
    RegisterActivity getRegisterActivity() {
        return (RegisterActivity) getActivity();
    }
}
