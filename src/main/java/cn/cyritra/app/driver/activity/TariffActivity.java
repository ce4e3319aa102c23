/*
 * Shows the tariff screen by placing a TariffFragment, tagged "RequestFragment", into the shared
 * untitled fragment container.
 */
package cn.cyritra.app.driver.activity;

import android.os.Bundle;
import android.view.Window;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseFragmentActivity;
import cn.cyritra.app.driver.fragment.TariffFragment;

/**
 * The Class TariffActivity.
 */
public class TariffActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base_for_fragment);

        // The tag is the name under which the fragment manager can later find this fragment.
        addFragment(new TariffFragment(), false,
                "RequestFragment", true);
    }

    
}
