/*
 * Lets the user withdraw part of a balance to their bound Alipay account after confirming an SMS
 * code. The host sets the balance with setTotal before the view is created, since onCreateView
 * displays it and withdraw caps the amount by it. smsCode requests a code, locks the button for a
 * 60-second countdown, and SMSHandler stores the returned verify_id. withdraw validates the inputs
 * and sends the amount, verifyId and typed code; WithdrawHandler then posts a sticky
 * RefreshMoneyEvent, opens WithdrawHistoryActivity and finishes the host.
 */
package cn.cyritra.app.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.WithdrawActivity;
import cn.cyritra.app.driver.activity.WithdrawHistoryActivity;
import cn.cyritra.app.driver.base.BaseFragment;
import cn.cyritra.app.driver.event.RefreshMoneyEvent;
import cn.cyritra.app.driver.restful.CallbackHandler;
import cn.cyritra.app.driver.utills.AndyUtils;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 提现fragment
 */
public class WithdrawFragment extends BaseFragment {

    @BindString(R.string.title_withdraw)
    String title_withdraw;

    double total;
    @Bind(R.id.tvPhone)
    TextView tvPhone;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.etRemain)
    EditText etRemain;
    @Bind(R.id.etPrice)
    EditText etPrice;
    @Bind(R.id.btnVerifyCode)
    TextView btnVerifyCode;
    @Bind(R.id.etVerifyCode)
    EditText etVerifyCode;
    @Bind(R.id.btnWithdraw)
    TextView btnWithdraw;

    /**
     * Id from the last successful SMS request. It is null until SMSHandler stores one and is sent
     * unchanged with the withdraw request.
     */
    private String verifyId;
    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * Countdown timer for the verify-code button; it is cancelled when the count runs out or the
     * view is destroyed.
     */
    private Timer timer;
    private int time;

    @OnClick(R.id.layoutBack)
    public void back(View view){
        getActivity().finish();
    }

    @OnClick(R.id.btnVerifyCode)
    public void smsCode(View view){
        // Without a stored user nothing happens: there is no countdown and no SMS request.
        User user=getDbHelper().getUser();
        if(user!=null){
            time=60;

            btnVerifyCode.setEnabled(false);
            btnVerifyCode.setBackgroundResource(R.drawable.border_register_get_verify_code_un_use);

            timer=new Timer();
            // Timer runs its task on a background thread, first immediately and then every 1000
            // ms, so each tick moves to the UI thread before touching the button.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            // btnVerifyCode becomes null after unbind, so a tick that lands after
                            // the view is destroyed skips the update.
                            if(btnVerifyCode!=null){
                                // Shows the value, then decrements: the first tick shows 60秒 and
                                // leaves 59. The tick that shows 0秒 drops time to -1, so in the
                                // same pass the button is reset and the timer cancelled; the
                                // countdown takes 61 ticks, about 60 seconds.
                                btnVerifyCode.setText(String.valueOf(time--)+"秒");
                                if(time<0){
                                    time=60;
                                    btnVerifyCode.setBackgroundResource(R.drawable.border_register_get_verify_code);
                                    btnVerifyCode.setText("获取验证码");
                                    btnVerifyCode.setEnabled(true);
                                    timer.cancel();
                                }

                            }

                        }
                    });
                }
            },0,1000);

            // The request goes out after the countdown has started, so the button stays locked
            // even if sending fails.
            getApi().smsCode(user.getPhone(), new SMSHandler());
        }

    }

    @OnClick(R.id.btnWithdraw)
    public void withdraw(View view){
        // Checks run in order and stop at the first failure with a toast: Alipay account and name
        // bound, amount filled, code filled, amount above 0, amount not above the balance. Any
        // exception, such as Double.valueOf rejecting "abc", becomes a toast of its message.
        try{
            User user= getDbHelper().getUser();
            if (user != null) {
                if (TextUtils.isEmpty(user.getAlipayAccount()) || TextUtils.isEmpty(user.getAlipayName())) {
                    AndyUtils.showToast("请先绑定支付宝账户", getActivity());
                    return;
                }

                if (TextUtils.isEmpty(etPrice.getText().toString())) {
                    AndyUtils.showToast("请输入提现金额", getActivity());
                    return;
                }

                if(TextUtils.isEmpty(etVerifyCode.getText().toString())){
                    AndyUtils.showToast("请输入验证码", getActivity());
                    return;
                }
                Double price=Double.valueOf(etPrice.getText().toString());
                if (price <= 0) {
                    AndyUtils.showToast("提现金额必须大于0", getActivity());
                    return;
                }
                // For example, with a total of 50.0 an input of 60 is refused here, while 50
                // passes.
                if(price>getTotal()){
                    AndyUtils.showToast("提现金额不可大于余额", getActivity());
                    return;
                }
                getApi().withdraw(user.getId(), user.getSessionToken(), user.getAlipayAccount(), user.getAlipayName(), price,verifyId,etVerifyCode.getText().toString(),new WithdrawHandler());

            }
        }catch(Exception e){
            AndyUtils.showToast(e.getMessage(), getActivity());
        }

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before tvTitle and etRemain are used. etRemain shows the balance
        // through String.valueOf(double), so 12.5 prints "12.5".
        View view= inflater.inflate(R.layout.fragment_withdraw,container,false);
        ButterKnife.bind(this, view);
        tvTitle.setText(title_withdraw);
        etRemain.setText(String.valueOf(getTotal()));
        User user= getDbHelper().getUser();
        if(user!=null){
            tvPhone.setText(user.getPhone());

        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Stops further countdown ticks once the view is gone; timer stays null until smsCode
        // starts a countdown.
        if(timer!=null){
            timer.cancel();
        }
    }

    class WithdrawHandler extends SimpleCallbackHandler {


        /**
         * The host is cast to WithdrawActivity; any exception in this success path, a failed cast
         * included, is reported through showException.
         */
        @Override
        public void onSuccess(JSONObject data) {
            try {
                WithdrawActivity activity = (WithdrawActivity) getActivity();
                if (activity != null) {
                    dismissDialog();

                    AndyUtils.showToast("提现申请成功,请注意查看支付宝账户", getActivity());
                    EventBus.getDefault().postSticky(new RefreshMoneyEvent());
                    Intent intent=new Intent(activity,WithdrawHistoryActivity.class);
                    startActivity(intent);
                    activity.finish();

                }
            } catch (Exception e) {
                showException(e.getMessage());
            }
        }

        @Override
        public void onError(int errorCode, JSONObject errorResponse) {
            if (getActivity() != null) {
                dismissDialog();
                // 4008 is reported as a verification-code mismatch, 4010 shows the server's
                // error_message, and any other code shows a generic failure toast.
                if(errorCode==4008){
                    AndyUtils.showToast("提现申请失败,验证码不匹配", getActivity());
                }else if(errorCode==4010){
                    String msg= errorResponse.optString("error_message");
                    AndyUtils.showToast(msg, getActivity());
                }else{
                    AndyUtils.showToast("提现申请失败", getActivity());
                }
            }

        }
    }

    class SMSHandler extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            if (getActivity() != null) {
                try {

                    AndyUtils.showToast("验证码发送成功", getActivity());
                    // getString throws when verify_id is absent; that case goes to showException
                    // after the success toast and leaves the previous verifyId in place.
                    verifyId=data.getString("verify_id");

                } catch (Exception e) {
                    showException(e.getMessage());
                }

            }
        }

        @Override
        public void onError(int statusCode, JSONObject data) {
            if (getActivity() != null) {
                AndyUtils.showToast(String.valueOf(statusCode), getActivity());
            }
        }

        @Override
        public void onFailure(Throwable error) {
            if (getActivity() != null) {
                showException(error);
            }
        }
    }

}
