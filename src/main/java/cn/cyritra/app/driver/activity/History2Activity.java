/*
 * Shows the order history screen, hosting a single HistoryIWantSendFragment under two tabs, "to
 * evaluate" and "completed". A tab click recolors the labels and indicators through setTab and
 * posts a sticky OrderManageEvent: 1 for "to evaluate", 2 for "completed". The activity listens
 * for sticky events only between onStart and onStop. An incoming OrderEvaluateEvent switches it to
 * the "to evaluate" tab.
 */
package cn.cyritra.app.driver.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseFragmentActivity;
import cn.cyritra.app.driver.event.OrderEvaluateEvent;
import cn.cyritra.app.driver.event.OrderManageEvent;
import cn.cyritra.app.driver.fragment.HistoryIWantSendFragment;

import de.greenrobot.event.EventBus;

public class History2Activity extends BaseFragmentActivity{

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvOrderToEvaluate)
    TextView tvOrderToEvaluate;
    @Bind(R.id.tvOrderCompleted)
    TextView tvOrderCompleted;

    @Bind(R.id.ivTabOneIndicate)
    ImageView ivTabOneIndicate;
    @Bind(R.id.ivTabTwoIndicate)
    ImageView ivTabTwoIndicate;

    @BindString(R.string.title_history) String titleHistory;

    @BindColor(R.color.orange) int orangeColor;

    @BindColor(R.color.black_54) int black54Color;


    private HistoryIWantSendFragment orderCompletedFragment;//已完成


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_history);
        // Binding must come before any use of tvTitle or titleHistory, since those fields stay
        // unset until then.
        ButterKnife.bind(this);

        tvTitle.setText(titleHistory);

        init();
    }

    private void init(){
        //添加已完成的页面
        orderCompletedFragment = new HistoryIWantSendFragment();
        addFragment(orderCompletedFragment, false, "", false);

        // Starts with tab one (to evaluate) highlighted in orange, as orderToEvaluate does, but
        // without posting an event.
        setTab(orangeColor, R.drawable.icon_indicate_orange, black54Color, R.drawable.icon_indicate_black);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // registerSticky delivers at once any OrderEvaluateEvent that was posted while the
        // activity was stopped.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.layoutBack)
    public void toBack(View view){
        finish();
    }

    /**
     * 已完成
     */
    @OnClick(R.id.rlOrderComplete)
    public void orderCompleted(){
        setTab(black54Color, R.drawable.icon_indicate_black, orangeColor, R.drawable.icon_indicate_orange);
        // postSticky keeps this as the latest OrderManageEvent, so a subscriber that registers
        // later still gets the selected tab.
        EventBus.getDefault().postSticky(new OrderManageEvent(2));
    }

    /**
     * 待评价
     */
    @OnClick(R.id.rlOrderToEvaluate)
    public void orderToEvaluate(){
        setTab(orangeColor, R.drawable.icon_indicate_orange, black54Color, R.drawable.icon_indicate_black);
        EventBus.getDefault().postSticky(new OrderManageEvent(1));
    }

    /**
     * 标签切换
     * @param colorTabOne 标签1颜色
     * @param imgTabOne 标签1图片
     * @param colorTabTwo 标签2颜色
     * @param imgTabTwo 标签2图片
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)

    private void setTab(int colorTabOne, int imgTabOne, int colorTabTwo, int imgTabTwo){
        // Tab one is the "to evaluate" label with ivTabOneIndicate, and tab two is the "completed"
        // label with ivTabTwoIndicate; callers pass the highlight and the dim style in opposite
        // slots.
        tvOrderToEvaluate.setTextColor(colorTabOne);
        ivTabOneIndicate.setImageResource(imgTabOne);

        tvOrderCompleted.setTextColor(colorTabTwo);
        ivTabTwoIndicate.setImageResource(imgTabTwo);
    }

    /**
     * The onEventMainThread name makes EventBus deliver this event on the UI thread, which the
     * view updates in setTab require.
     */
    public void onEventMainThread(OrderEvaluateEvent event){
        // Removing the sticky event first stops the next registerSticky in onStart from delivering
        // it again and resetting the tab each time the screen returns.
        EventBus.getDefault().removeStickyEvent(OrderEvaluateEvent.class);
        orderToEvaluate();
    }
}
