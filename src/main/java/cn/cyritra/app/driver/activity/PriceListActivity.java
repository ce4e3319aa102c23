/*
 * Shows the price list for the current order, built from a JSON string passed under "bill" plus
 * the start and destination addresses of the locally stored order. setData parses the numeric
 * fees, formats them with BigDecimalUtil.keepOne and adds up the total. The back button clears the
 * stored order before returning to MainContentActivity, while the comment button opens
 * FeedbackActivity and keeps it.
 */
package cn.cyritra.app.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.utills.BigDecimalUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceListActivity extends BaseActivity {

    @Bind(R.id.layoutBack)
    RelativeLayout layoutBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tv_car_start)
    TextView tvCarStart;
    @Bind(R.id.tv_car_end)
    TextView tvCarEnd;
    @Bind(R.id.tv_car_distance)
    TextView tvCarDistance;
    @Bind(R.id.tv_car_time)
    TextView tvCarTime;
    @Bind(R.id.tv_car_drivecost)
    TextView tvCarDrivecost;
    @Bind(R.id.tv_car_tips)
    TextView tvCarTips;
    @Bind(R.id.tv_car_outtimecost)
    TextView tvCarOuttimecost;
    @Bind(R.id.tv_car_totalcost)
    TextView tvCarTotalcost;
    @Bind(R.id.btn_car_comment)
    TextView btnCarComment;

    @BindString(R.string.text_car_pricelist_title)
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_price_list);
        ButterKnife.bind(this);
        tvTitle.setText(title);
        setData();
    }

    public void setData() {
        String content = getIntent().getStringExtra("bill");
        JSONObject object = null;
        try {
            object = new JSONObject(content);
            tvCarStart.setText(getDbHelper().getOrder().getStartAddress());
            tvCarEnd.setText(getDbHelper().getOrder().getDestinationAddress());
            // The four numbers default to 0 and are parsed in order inside one try. A missing or
            // non-numeric field leaves itself and every later one at 0, while earlier ones keep
            // their values; a bad loading_cost keeps distance and distance_cost but zeroes
            // loading_cost and other_fee.
            double distance = 0;
            double distance_cost = 0;
            double loading_cost = 0;
            double other_fee = 0;
            try {
                distance = Double.valueOf(object.getString("distance"));
                distance_cost = Double.valueOf(object.getString("distance_cost"));
                loading_cost = Double.valueOf(object.getString("loading_cost"));
                other_fee = Double.valueOf(object.getString("other_fee"));
            } catch (Exception ex) {

            }
            tvCarDistance.setText(BigDecimalUtil.keepOne(distance) + "");
            // running_time and other_fee are shown as raw strings; getString throws JSONException
            // when either is absent, which skips every setText after it.
            tvCarTime.setText(object.getString("running_time"));
            tvCarDrivecost.setText(BigDecimalUtil.keepOne(distance_cost) + "");
            tvCarTips.setText(object.getString("other_fee"));
            tvCarOuttimecost.setText(BigDecimalUtil.keepOne(loading_cost) + "");
            // The total is distance_cost + loading_cost + other_fee, without distance; with 12.5,
            // 3 and 2 it is 17.5 before keepOne.
            tvCarTotalcost.setText(BigDecimalUtil.keepOne(distance_cost + loading_cost + other_fee) + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.layoutBack)
    public void back(View v) {
        clearOrderDataInDB();
        redirectToMainContentActivity();
    }

    /**
     * Opens the feedback screen and finishes; unlike back, it does not clear the stored order.
     */
    @OnClick(R.id.btn_car_comment)
    public void commmet() {
        startActivity(new Intent(this, FeedbackActivity.class));
        finish();
    }

    private void clearOrderDataInDB() {
        getDbHelper().clearOrder();
    }

    private void redirectToMainContentActivity() {
        Intent intent = new Intent(this, MainContentActivity.class);
        startActivity(intent);
        finish();
    }
}
