/*
 * Hosts CarSelectorFragment in the shared single-fragment layout as the only content of this
 * screen.
 */
package cn.cyritra.app.driver.activity;

import android.os.Bundle;
import android.view.Window;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseFragmentActivity;
import cn.cyritra.app.driver.fragment.CarSelectorFragment;

public class CarSelectorActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base_for_fragment);

        // The fragment is added under the tag "CarSelectorFragment", and the last argument is
        // true, unlike in AccountActivity.
        addFragment(new CarSelectorFragment(),false,"CarSelectorFragment",true);
    }

}
