/*
 * Opens the account screen with one of two fragments. The choice depends on whether the locally
 * stored user has an Alipay account bound: the accounts fragment is shown when the user has one,
 * and the Alipay binding fragment is shown when the user does not.
 */
package cn.cyritra.app.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import butterknife.ButterKnife;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.base.BaseFragmentActivity;
import cn.cyritra.app.driver.fragment.AccountsFragment;
import cn.cyritra.app.driver.fragment.AlipayBindFragment;

public class AccountActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base_for_fragment);
        ButterKnife.bind(this);

        User user = getDbHelper().getUser();
        // With no stored user, no fragment is added and the container stays empty.
        if(user != null){
            // Counts as bound only when both the Alipay account and the name are non-empty; if
            // either is null or empty, the user gets the binding form.
            boolean binded = !(TextUtils.isEmpty(user.getAlipayAccount()) || TextUtils.isEmpty(user.getAlipayName()));
            if(binded){
                AccountsFragment fragment = new AccountsFragment();
                addFragment(fragment, false, "",false);
            }else{
                AlipayBindFragment fragment = new AlipayBindFragment();
                addFragment(fragment,false,"",false);
            }
        }

    }
}
