/*
 * Shows the account name and number stored on the user. It reads them once from the database when
 * the view is built. A back control finishes the host activity.
 */
package cn.cyritra.app.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.base.BaseFragment;

/**
 * The Alipay account bound to the stored user.
 */
public class AccountsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accounts, container, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText("支付宝账户");
        view.findViewById(R.id.layoutBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // With no stored user, both fields keep their layout text.
        User user = getDbHelper().getUser();
        if (user != null) {
            ((TextView) view.findViewById(R.id.tvAliName)).setText(user.getAlipayName());
            ((TextView) view.findViewById(R.id.tvAliAccount)).setText(user.getAlipayAccount());
        }
        return view;
    }
}
