/*
 * Lets a user reset a forgotten password by phone: request an SMS code, then submit the phone, the
 * code, the server's verify id and a new password typed twice. smsCode starts a 60-second
 * countdown driven by a Timer that posts SMSCountdownEvent every second over EventBus, and
 * onEventMainThread updates the button on the main thread and re-enables it when the count runs
 * out. SMSHandler stores the verify_id and the phone it belongs to, which isValidate then checks
 * before reset sends the request; ResetHandler returns to LoginFragment on success. The fragment
 * registers with EventBus in onCreate, and unregisters and stops any timer in onDestroy.
 */
package cn.cyritra.app.driver.fragment;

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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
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

public class ForgetPwdFragment extends BaseFragment {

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

    @Bind(R.id.etPasswordAgain)
    EditText etPasswordAgain;

    @BindString(R.string.text_find_password_title)
    String title;

    @BindString(R.string.text_find_password_success)
    String successString;

    /**
     * Holds the running countdown; it is set to null once the count drops below zero.
     */
    private Timer timer;
    /**
     * Seconds left on the button, lowered by one on each countdown event.
     */
    private int time;
    /**
     * Set by SMSHandler on a successful send; while it is null, isValidate rejects the form.
     */
    private String verifyId;
    /**
     * Starts empty so the comparison in isValidate never meets null, and it fails until a code has
     * been sent for the current phone text.
     */
    private String verifyPhone = "";

    @OnClick(R.id.layoutBack)
    public void back(View view){
        getRegisterActivity().addFragment(new LoginFragment(), false, null, true);
    }

    @OnClick(R.id.btnVerifyCode)
    public void smsCode(View view){
        // Only the length is checked, so any 11 characters start the countdown and the request.
        if(etPhone.getText().length() == 11) {
            time = 60;
            btnVerifyCode.setEnabled(false);
            btnVerifyCode.setBackgroundResource(R.drawable.border_register_get_verify_code_un_use);

            // The Timer runs on its own thread, so it posts an event instead of touching views;
            // with delay 0 the first tick shows 60 at once.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new SMSCountdownEvent());
                }
            }, 0, 1000);

            getApi().smsCode(etPhone.getText().toString(), new SMSHandler());
        }
        else {
            AndyUtils.showToast("请输入正确的手机号", getActivity());
        }
    }

    @OnClick(R.id.tvForgetPwd)
    public void reset(View view){
        // verifyId comes from the last successful SMS send, not from anything the user typed.
        if(isValidate()){
            getApi().resetPwd(etPhone.getText().toString(), verifyId, etVerifyCode.getText().toString(), etPassword.getText().toString(), new ResetHandler());
        }
    }

    @OnCheckedChanged(R.id.switchPasswordShow)
    public void pwdSwitch(CompoundButton view, boolean isChecked){
        // Checked shows plain text; both password fields always switch together so they stay
        // comparable by eye.
        if(isChecked){
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here lets the countdown events reach onEventMainThread, which EventBus
        // finds by its method name.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops further ticks from posting after the fragment is gone.
        if(timer != null) {
            timer.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_your_password, container, false);
        // bind must run before tvTitle and the bound title string are used on the next line.
        ButterKnife.bind(this, view);
        tvTitle.setText(title);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Worked example: time is 60 at the first tick, which shows 60 and leaves 59; the 61st tick,
     * about 60 seconds later, shows 0 and leaves -1, which restores the button.
     */
    public void onEventMainThread(SMSCountdownEvent event) {
        btnVerifyCode.setText(String.valueOf(time--) + "秒");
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
     * The checks run in order and the first that fails sets msg; the phone-match check runs after
     * them and replaces any earlier message.
     */
    protected boolean isValidate(){
        String msg = null;
        if(TextUtils.isEmpty(etPhone.getText())){
            msg = "手机号不可为空";
        }else if(TextUtils.isEmpty(verifyId) || TextUtils.isEmpty(etVerifyCode.getText())){
            msg = "短信验证码不可为空";
        }else if(TextUtils.isEmpty(etPassword.getText())){
            msg = "密码不可为空";
        }else if(TextUtils.isEmpty(etPasswordAgain.getText())){
            msg = "请输入确认密码";
        }else if(!etPassword.getText().toString().equals(etPasswordAgain.getText().toString())){
            msg = "两次输入密码不一致";
        }

        // For example, a code sent to one number followed by the field being changed to another is
        // rejected, even with every other field filled.
        if(!verifyPhone.equals(etPhone.getText().toString())){
            msg = "手机号和获取验证码的手机号不匹配";
        }

        // The result is false exactly when a message was set, and that message is shown as a toast
        // first.
        boolean isValid = true;
        if(msg == null) {
            isValid = true;
        }
        else {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            isValid = false;
        }
        return isValid;
    }

    class SMSHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            // The null check skips all UI work when the response arrives after the fragment has
            // left its activity.
            if(getActivity() != null) {
                try {
                    AndyUtils.showToast("发送验证码成功", getActivity());
                    // getString throws when verify_id is missing; the catch shows the error and
                    // leaves verifyId unchanged, though the success toast has already appeared.
                    verifyId = data.getString("verify_id");
                    // Records the phone field's text as it is when the response arrives, for the
                    // match in isValidate.
                    verifyPhone = etPhone.getText().toString();
                } catch (Exception e) {
                    showException(e.getMessage());
                }
            }
        }

        @Override
        public void onError(int code, JSONObject data) {
            if(getActivity() != null) {

                // Only code 402 produces a message; other error codes are silent and the countdown
                // keeps running.
                if (code == 402) {
                    AndyUtils.showToast("该手机已被注册", getActivity());
                }
            }
        }
    }

    class ResetHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            if(getActivity() != null) {
                try {
                    AndyUtils.showToast(successString, getActivity());
                    // Leaving the form on success sends the user back to the login screen, as back
                    // does.
                    getRegisterActivity().addFragment(new LoginFragment(), false, null, true);
                } catch (Exception e) {
                    showException(e.getMessage());
                }
            }
        }

        @Override
        public void onError(int code, JSONObject data) {
            if(getActivity() != null) {
                // Every error code gets the same toast, and the form stays as filled.
                AndyUtils.showToast("修改密码失败", getActivity());
            }
        }
    }

}
