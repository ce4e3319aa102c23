/*
 * Entry screen for an order in transport. On create it reads the locally stored order and shows
 * PassengerCarTransportFragment when the order's status lies strictly between 2 and 6; otherwise
 * it opens MainContentActivity and finishes. CoreService is started on every create, even after
 * that redirect. The back key needs two presses within two seconds to quit, and the menu key is
 * swallowed.
 */
package cn.cyritra.app.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseFragmentActivity;
import cn.cyritra.app.driver.fragment.PassengerCarTransportFragment;
import cn.cyritra.app.driver.service.CoreService;

public class PassengerCarTransportActivity extends BaseFragmentActivity {

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_passenger_car_transport);
        redirectByOrderStatus();
        startCoreService();
    }

    private void redirectByOrderStatus() {
        Order order = getDbHelper().getOrder();
        if (order != null) {
            // With no stored order, neither branch runs and the activity keeps its empty layout.
            if (order.getStatus() > 2 && order.getStatus() < 6) {
                PassengerCarTransportFragment passengerCarTransportFragment = new PassengerCarTransportFragment();
                addFragment(passengerCarTransportFragment, false, "", false);
            } else {
                startActivity(new Intent().setClass(this, MainContentActivity.class));
                finish();
            }
        }
    }

    private void startCoreService() {
        Intent intent = new Intent(this, CoreService.class);
        startService(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK //监控/拦截/屏蔽返回键
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2000 ms after the last hint shows the hint again and restarts the
            // window; a press within it finishes and ends the process with System.exit.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            //监控/拦截菜单键
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
