/*
 * Handles phone registration. smsCode checks the phone length, starts a 60-second countdown on the
 * code button and asks the server for an SMS code. SMSHandler records the returned verify_id
 * together with the phone it was sent to. register runs isValidate and sends the form through
 * RegisterHandler, which opens the login fragment on success. The countdown's Timer thread only
 * posts SMSCountdownEvent; onEventMainThread receives it on the UI thread and updates the button.
 * Each server callback first checks getActivity(), so replies that arrive after the fragment has
 * left its activity are dropped.
 */
package cn.cyritra.app.driver.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.RegisterActivity;
import cn.cyritra.app.driver.base.BaseFragment;
import cn.cyritra.app.driver.event.SMSCountdownEvent;
import cn.cyritra.app.driver.utills.AndyUtils;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Registration screen hosted by RegisterActivity: request an SMS code, then submit phone, password,
 * recommender and code; on success the login screen follows.
 */
public class RegisterFragment extends BaseFragment {

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.etPhone)
    EditText etPhone;

    @Bind(R.id.etVerifyCode)
    EditText etVerifyCode;

    @Bind(R.id.btnVerifyCode)
    TextView btnVerifyCode;

    @Bind(R.id.etPassword)
    EditText etPassword;

    @Bind(R.id.etRecommend)
    EditText etRecommend;

    /**
     * Non-null exactly while a countdown runs; onEventMainThread treats null as no countdown of
     * its own.
     */
    private Timer timer;
    /**
     * Seconds left to show; each tick decrements it once.
     */
    private int time;
    /**
     * Null until an SMS request succeeds, and isValidate refuses to register while it is empty.
     */
    private String verifyId;
    /**
     * Starts empty rather than null so isValidate can call equals on it before any code was sent;
     * it holds the phone the last code went to.
     */
    private String verifyPhone = "";

    @OnClick(R.id.layoutBack)
    public void back(View view) {
        getRegisterActivity().gotoEntryActivity();
    }

    @OnClick(R.id.btnVerifyCode)
    public void smsCode(View view) {
        // Only the length is checked: any 11 characters pass, and anything else gets the toast
        // with no request sent.
        if (etPhone.getText().length() == 11) {
            // Ticks come at 0, 1, …, 60 s showing 60秒 down to 0秒; the 61st tick makes time -1 and
            // resets the button.
            time = 60;
            btnVerifyCode.setEnabled(false);
            btnVerifyCode.setBackgroundResource(R.drawable.border_register_get_verify_code_un_use);

            // TimerTask runs off the UI thread, so it posts an event instead of touching the
            // button directly.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new SMSCountdownEvent());
                }
            }, 0, 1000);

            // The countdown already runs when the request goes out; SMSHandler.onError does not
            // reset it, so the button stays disabled until the countdown ends.
            getApi().smsCode(etPhone.getText().toString(), new SMSHandler());
        } else {
            AndyUtils.showToast("请输入正确的手机号", getActivity());
        }
    }

    @OnClick(R.id.btnRegister)
    public void register(View view) {
        // isValidate shows its own toast when it fails, so nothing else is shown here.
        if (isValidate()) {
            showProgressDialog("注册中...");
            // Sends the stored verifyId together with the typed code; the recommendation field is
            // sent as typed, even when empty.
            getApi().registe(etPhone.getText().toString(), etPassword.getText().toString(),
                    etRecommend.getText().toString(), verifyId, etVerifyCode.getText().toString(),
                    new RegisterHandler());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the whole fragment lifetime, which is longer than its views; the
        // timer null check in onEventMainThread covers ticks when no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Must run right after inflation; tvTitle and the other fields are null before this call.
        ButterKnife.bind(this, view);
        tvTitle.setText("注册");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here means a later onCreateView starts with an idle button; a tick already
        // posted finds timer null and returns.
        ButterKnife.unbind(this);
        // The countdown belongs to the views; a new view starts with the button enabled.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * EventBus delivers to onEventMainThread on the UI thread, so the button can be changed here.
     */
    public void onEventMainThread(SMSCountdownEvent event) {
        // Ticks of another screen's countdown are not ours.
        if (timer == null) {
            return;
        }
        // Post-decrement: shows the current value, then lowers it.
        btnVerifyCode.setText(String.valueOf(time--) + "秒");
        // Reached on the tick that has just shown 0秒.
        if (time < 0) {
            timer.cancel();
            timer = null;
            btnVerifyCode.setBackgroundResource(R.drawable.border_register_get_verify_code);
            btnVerifyCode.setText("获取验证码");
            btnVerifyCode.setEnabled(true);
        }
    }

    RegisterActivity getRegisterActivity() {
        return (RegisterActivity) getActivity();
    }

    /**
     * Checks run in order and the first failure is reported; the phone-mismatch check comes last
     * and catches a phone edited after the code was requested.
     */
    protected boolean isValidate() {
        String msg = null;
        if (TextUtils.isEmpty(etPhone.getText())) {
            msg = "手机号不可为空";
        } else if (TextUtils.isEmpty(verifyId)) {
            msg = "请先获取短信验证码";
        } else if (TextUtils.isEmpty(etVerifyCode.getText())) {
            msg = "短信验证码不可为空";
        } else if (TextUtils.isEmpty(etPassword.getText())) {
            msg = "密码不可为空";
        } else if (!verifyPhone.equals(etPhone.getText().toString())) {
            msg = "手机号和获取验证码的手机号不匹配";
        }
        if (msg != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        return msg == null;
    }

    class SMSHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            if (getActivity() != null) {
                try {
                    AndyUtils.showToast("发送验证码成功", getActivity());
                    // The success toast is shown before parsing, so it appears even if verify_id
                    // is missing; a JSONException then leaves verifyId and verifyPhone unchanged.
                    verifyId = data.getString("verify_id");
                    // Takes the phone field as it reads when the reply arrives, not when the
                    // request was sent.
                    verifyPhone = etPhone.getText().toString();
                } catch (Exception e) {
                    showException(e.getMessage());
                }
            }
        }

        @Override
        public void onError(int code, JSONObject data) {
            // Only code 402 produces a message; other errors pass silently.
            if (getActivity() != null && code == 402) {
                AndyUtils.showToast("该手机已被注册", getActivity());
            }
        }
    }

    class RegisterHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            if (getActivity() != null) {
                // Closes the dialog opened in register, on both success and error.
                dismissDialog();
                AndyUtils.showToast("注册成功，请登录", getActivity());
                getRegisterActivity().addFragment(new LoginFragment(), false, "loginFragment", true);
            }
        }

        @Override
        public void onError(int code, JSONObject data) {
            if (getActivity() != null) {
                dismissDialog();
                // Codes 402 and 4008 get their own messages; any other code gets the generic
                // failure toast.
                if (code == 402) {
                    AndyUtils.showToast("该手机已被注册", getActivity());
                } else if (code == 4008) {
                    AndyUtils.showToast("验证码错误", getActivity());
                } else {
                    AndyUtils.showToast("注册失败", getActivity());
                }
            }
        }
    }
}
