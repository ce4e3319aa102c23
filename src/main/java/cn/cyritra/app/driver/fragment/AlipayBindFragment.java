/*
 * Screen for binding an Alipay account to the stored user, confirmed by an SMS code. smsCode asks
 * the API to text the user's phone and starts a 60-second countdown on the button. SMSHandler
 * stores the returned verify_id, which isValidate requires before bind sends the account, name,
 * verify_id and typed code. BindHandler saves the account and name into the local user record and
 * swaps in AccountsFragment. onDestroyView cancels any running timer, and every click handler
 * relies on onCreateView having bound the views first.
 */
package cn.cyritra.app.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.AccountActivity;
import cn.cyritra.app.driver.base.BaseFragment;
import cn.cyritra.app.driver.utills.AndyUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 绑定支付宝账户界面
 */
public class AlipayBindFragment extends BaseFragment{

    @Bind(R.id.tvPhone) TextView tvPhone;
    @Bind(R.id.tvTitle) TextView tvTitle;
    @Bind(R.id.etName) EditText etName;
    @Bind(R.id.etAccount) EditText etAccount;
    @Bind(R.id.btnVerifyCode) TextView btnVerifyCode;
    @Bind(R.id.etVerifyCode) EditText etVerifyCode;
    @Bind(R.id.btnRegister) TextView btnRegister;
    @BindString(R.string.title_bind_alipay) String title_bind_alipay;
    /**
     * Countdown timer for the code button; recreated on each smsCode call and cancelled when the
     * count runs out or the view is destroyed.
     */
    private Timer timer;
    /**
     * Seconds left on the countdown, read and decremented only inside the UI-thread runnable.
     */
    private int time;
    /**
     * Set from the SMS response; null until a code request has succeeded, which makes isValidate
     * reject the form.
     */
    private String verifyId;

    /**
     * 获取验证码
     * @param v the view
     */
    @OnClick(R.id.btnVerifyCode)
    public void smsCode(View v){
        final User user = getDbHelper().getUser();
        if(user != null){
            time = 60;

            // Disabling the button keeps further taps from starting another timer while the
            // countdown runs.
            btnVerifyCode.setEnabled(false);
            btnVerifyCode.setBackgroundResource(R.drawable.border_register_get_verify_code_un_use);

            timer = new Timer();
            // Ticks every 1000 ms starting at once, and each tick hops to the UI thread because
            // views may only be touched there. Trace: time starts at 60, so the label shows 60秒
            // down to 0秒. time then becomes -1, is reset to 60, the button is re-enabled and the
            // timer cancelled, 61 ticks in all.
            timer.schedule(
                    new TimerTask(){
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    // Null once unbind has run after the view was destroyed, so
                                    // late ticks skip the UI update.
                                    if(btnVerifyCode != null) {
                                        btnVerifyCode.setText(String.valueOf(time--) + "秒");

                                        if (time < 0) {
                                            time = 60;
                                            btnVerifyCode.setBackgroundResource(R.drawable.border_register_get_verify_code);
                                            btnVerifyCode.setText("获取验证码");
                                            btnVerifyCode.setEnabled(true);
                                            timer.cancel();
                                        }
                                    }
                                }
                            });
                        }
                    }, 0, 1000);

            // The countdown above runs whether or not this SMS request succeeds.
            getApi().smsCode(user.getPhone(), new SMSHandler());
        }
    }

    /**
     * 绑定已有支付宝账户
     * @param v the button view
     */
    @OnClick(R.id.btnRegister)
    public void bind(View v){
        // Validation runs first, so no progress dialog appears for an incomplete form.
        if(isValidate()) {
            showProgressDialog("绑定中...");
            User user = getDbHelper().getUser();
            if (user != null) {
                // Sends the session token and the verify_id from the SMS step together with the
                // typed code.
                getApi().bindAlipay(user.getId(), user.getSessionToken()
                        , etAccount.getText().toString(), etName.getText().toString()
                        , verifyId, etVerifyCode.getText().toString()
                        , new BindHandler());
            }
        }
    }

    @OnClick(R.id.layoutBack)
    public void back(View v){
        getActivity().finish();
    }  //end back

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alipay_bind, container, false);
        ButterKnife.bind(this, view);

        tvTitle.setText(title_bind_alipay);
        User user = getDbHelper().getUser();
        if(user != null){
            tvPhone.setText(user.getPhone());
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if(timer != null){
            timer.cancel();
        }
    }

    /**
     * 数据校验规则
     * @return true 表单填写完整， false 表单填写有误
     */
    protected boolean isValidate() {
        boolean valid = false;
        String msg = null;
        // Checks run in the order name, account, verify_id, and only the first failure is toasted;
        // the typed code itself is not checked here.
        if (TextUtils.isEmpty(etName.getText())) {
            msg = "支付宝姓名不可为空";
        } else if (TextUtils.isEmpty(etAccount.getText())) {
            msg = "支付宝账户不可为空";
        } else if(TextUtils.isEmpty(verifyId)){
            msg = "请先获取短信验证码";
        }
        if(msg == null){
            valid = true;
        }else{
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    class SMSHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            if(getActivity()!= null) {
                try {
                    AndyUtils.showToast("验证码发送成功", getActivity());
                    // A missing verify_id key throws, which is reported through showException and
                    // leaves verifyId unchanged.
                    verifyId = jsonObject.getString("verify_id");
                } catch (Exception e) {
                    showException(e.getMessage());
                }
            }
        }  //end onSuccess

        @Override
        public void onError(int code, JSONObject jsonObject) {
            if(getActivity()!= null) {
                // On error only the numeric code is shown to the user.
                AndyUtils.showToast(String.valueOf(code), getActivity());
            }
        }  //end onError
    }

    class BindHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            AccountActivity activity = (AccountActivity)getActivity();
            if(activity != null) {
                // Runs only while the fragment is attached; a response that arrives after detach
                // skips all handling.
                dismissDialog();
                try {
                    AndyUtils.showToast("账户绑定成功", getActivity());
                    User user = getDbHelper().getUser();
                    // Stores the typed values, read from the still-bound fields, into the local
                    // user record.
                    user.setAlipayAccount(etAccount.getText().toString());
                    user.setAlipayName(etName.getText().toString());
                    getDbHelper().updateUser(user);
                    // Replaces this screen with the accounts list; the cast above requires the
                    // host to be AccountActivity.
                    activity.addFragment(new AccountsFragment(), false, null, true);
                } catch (Exception e) {
                    showException(e.getMessage());
                }
            }
        }  //end onSuccess

        @Override
        public void onError(int code, JSONObject jsonObject) {
            if(getActivity() != null) {
                dismissDialog();
                AndyUtils.showToast("绑定账户失败", getActivity());
            }
        }  //end onError
    }
}
