/*
 * Drives the driver's main screen: an on-duty/off-duty toggle, the live list of grab requests and
 * today's order count and income. The two toggle buttons call the same toggleState API; OnHandler
 * or OffHandler then stores the matching isActive flag and runs Working or UnWork to animate the
 * screen into that state. A one-thread scheduler posts an OrderCountdownEvent every second, and
 * EventBus delivers it on the main thread, where the shared GrabRequestData is counted down and
 * the list refreshed. Grab and new-order events arrive the same way. The history and
 * unfinished-orders calls are chained so that both replies can be merged into one income summary.
 */
package cn.cyritra.app.driver.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.PassengerCarTransportActivity;
import cn.cyritra.app.driver.activity.RewardActivity;
import cn.cyritra.app.driver.activity.TransportActivity;
import cn.cyritra.app.driver.adapter.GrabRequestAdapter;
import cn.cyritra.app.driver.base.BaseFragment;
import cn.cyritra.app.driver.event.GrabOrderEvent;
import cn.cyritra.app.driver.event.NewOrderEvent;
import cn.cyritra.app.driver.event.OrderCountdownEvent;
import cn.cyritra.app.driver.model.GrabRequest;
import cn.cyritra.app.driver.model.HistorySummary;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.DensityUtil;
import cn.cyritra.app.driver.utills.GrabRequestData;
import cn.cyritra.app.driver.utills.ScreenUtils;
import cn.cyritra.app.driver.utills.TTSConsole;
import cn.cyritra.app.driver.utills.TimeUtil;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class IWantSendFragment extends BaseFragment implements Animation.AnimationListener {

    @Bind(R.id.requestListView)
    ListView requestListView;

    @Bind(R.id.tvBackground)
    ImageView tvBackground;
    @Bind(R.id.tvStatus)
    TextView tvStatus;
    @Bind(R.id.tvOffWork)
    TextView tvOffWork;
    @Bind(R.id.layoutBtns)
    RelativeLayout layoutBtns;
    @Bind(R.id.layoutUnWork)
    RelativeLayout layoutUnWork;

    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.tvOrderNum)
    TextView tvOrderNum;
    @Bind(R.id.tvCarType)
    TextView tvCarType;
    @Bind(R.id.tvMoney)
    TextView tvMoney;
    @Bind(R.id.layoutTodayInfo)
    LinearLayout layoutTodayInfo;

    /**
     * Set in onCreateView. The countdown handler calls notifyDataSetChanged on it every second.
     */
    ArrayAdapter<GrabRequest> adapter;

    /**
     * Horizontal offset in pixels that Working uses to slide layoutUnWork across; it is computed
     * once per created view.
     */
    private int moveX;
    ScheduledExecutorService scheduler;
    ScheduledFuture doWorkHandle;
    RotateAnimation myAnimation_Rotate;

    /**
     * Runs on the scheduler thread, not the UI thread. It only posts an event, and
     * onEventMainThread(OrderCountdownEvent) does the list work on the main thread.
     */
    Runnable countDown = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new OrderCountdownEvent());
        }
    };

    // 上班
    @OnClick(R.id.layoutBtns)
    public void working(View view) {
        // Going on duty is refused, with a toast, when there is no cached user or the user is not
        // yet approved; no request is sent in that case.
        User user = getDbHelper().getUser();
        if (user == null || !user.getIsApproved()){
            AndyUtils.showToast("您尚未通过审核,请耐心等待。", getActivity());
            return;
        }
        showProgressDialog("出车中...");
        // The same toggleState call serves both directions. The handler passed in decides which
        // local state is stored afterwards.
        getApi().toggleState(user.getId(), user.getSessionToken(), new OnHandler());
    }

    // 下班
    @OnClick(R.id.layoutUnWork)
    public void unWork(View view) {
        User user = getDbHelper().getUser();
        if (user == null) {
            AndyUtils.showToast("用户缓存数据异常,请重新登录。", getActivity());
            return;
        }
        showProgressDialog("收车中...");
        getApi().toggleState(user.getId(), user.getSessionToken(), new OffHandler());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 订单倒计时
        scheduler = Executors.newScheduledThreadPool(1);
        //立即执行任务，之后每秒执行一次
        doWorkHandle = scheduler.scheduleAtFixedRate(countDown, 0L, 1, TimeUnit.SECONDS);

        // 上班状态地图标记动画
        myAnimation_Rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // One full turn every 2 seconds. Because this fragment is the listener, onAnimationEnd
        // starts the turn again, so the marker keeps spinning until the view is gone.
        myAnimation_Rotate.setDuration(2000);
        myAnimation_Rotate.setAnimationListener(this);

        // Sticky registration hands over a GrabOrderEvent or NewOrderEvent that was posted before
        // this fragment existed. Their handlers remove the sticky copy so it is not delivered a
        // second time.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the future and shutting down the scheduler stop the one-second ticks. Without
        // this, OrderCountdownEvent would keep being posted after the fragment is destroyed.
        if (doWorkHandle != null) {
            doWorkHandle.cancel(true);
        }
        scheduler.shutdown();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_i_want_send,
                container, false);
        ButterKnife.bind(this, rootView);

        // The request list is the singleton's own list, obtained once per view. Later changes go
        // through GrabRequestData, not through the adapter.
        List<GrabRequest> requests = GrabRequestData.getInstance().getRequests();
        // The adapter shares the singleton request list, so the countDown and remove calls on
        // GrabRequestData show up after notifyDataSetChanged.
        adapter = new GrabRequestAdapter(getActivity(), R.layout.list_item_iwantsend,
                requests);

        requestListView.setAdapter(adapter);
        requestListView.setDividerHeight(0);

        // Half the screen width minus 16dp. For example, on a 1080px-wide screen at density 3,
        // this gives 540 - 48 = 492 px.
        moveX = ScreenUtils.getScreenWidth(rootView.getContext()) / 2
                - DensityUtil.dip2px(rootView.getContext(), 16);


        // The on-duty look comes back only if the cached user is both approved and active; any
        // other case, including no user, shows the off-duty state.
        User user = getDbHelper().getUser();
        // 恢复工作状态
        if (user != null && user.getIsApproved() && user.getIsActive())
            Working();
        else
            UnWork();

        // 显示初始化数据
        tvDate.setText(TimeUtil.getDateInfo());
        if (user != null) {
            String typeText;
            // Maps the numeric vehicle type to a label. Only 1, 2, 3, 6 and 7 are known; any other
            // value shows "--".
            if (user.getType() == 1)
                typeText = "微面车";
            else if (user.getType() == 2)
                typeText = "中面车";
            else if (user.getType() == 3)
                typeText = "厢式货车";
            else if (user.getType() == 6)
                typeText = "新能源货的";
            else if (user.getType() == 7)
                typeText = "小轿车";
            else
                typeText = "--";
            tvCarType.setText(typeText);
            //加载历史订单
            getApi().history(user.getId(), user.getSessionToken(),
                    new FinishOrdersHandler());
        }



        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    // 工作提车状态
    public void Working() {
        // Disables the go-on-duty button while on duty, so working cannot be triggered again.
        layoutBtns.setClickable(false);
        tvStatus.setText("听单中");
        tvBackground.setBackgroundResource(R.drawable.btn_mian_map_middle);
        tvBackground.startAnimation(myAnimation_Rotate);

        // The off-duty button slides right by moveX minus half its width. For example, moveX 492
        // and width 300 give 342 px. It is also shrunk to 0.44 and faded from 0.5 to 1 over one
        // second.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutUnWork
                .getLayoutParams();
        ObjectAnimator.ofFloat(layoutUnWork, "TranslationX",
                moveX - lp.width / 2).setDuration(1000).start();
        ObjectAnimator.ofFloat(layoutUnWork, "TranslationY",
                lp.height * 0.22f).setDuration(1000).start();
        ObjectAnimator.ofFloat(layoutUnWork, "alpha", 0.5f, 1f)
                .setDuration(1000).start();
        ObjectAnimator.ofFloat(layoutUnWork, "scaleX",
                0.44f).setDuration(1000).start();
        ObjectAnimator.ofFloat(layoutUnWork, "scaleY",
                0.44f).setDuration(1000).start();
    }

    // 下班状态
    public void UnWork() {
        // Any exception from stopping speech is ignored, so clearing the list and resetting the UI
        // below always run.
        try {
            TTSConsole.stopPlaying();
        } catch (Exception e) {
        }
        // 清空抢单列表
        GrabRequestData.getInstance().removeAllGrabRequest();
        // adapter is null only before onCreateView has run. The summary panel shows only when no
        // grab requests remain.
        if (adapter != null){
            adapter.notifyDataSetChanged();
            layoutTodayInfo.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        }

        layoutBtns.setClickable(true);
        tvStatus.setText("出车");
        tvBackground.clearAnimation();
        tvBackground.setBackgroundResource(R.drawable.bg_noprogress);

        // Moves the off-duty button back to its start position at full scale and fades it to
        // invisible, undoing the Working animation.
        ObjectAnimator.ofFloat(layoutUnWork, "TranslationX",
                0).setDuration(1000).start();
        ObjectAnimator.ofFloat(layoutUnWork, "TranslationY",
                0).setDuration(1000).start();
        ObjectAnimator.ofFloat(layoutUnWork, "alpha", 1f, 0f)
                .setDuration(1000).start();
        ObjectAnimator.ofFloat(layoutUnWork, "scaleX",
                1f).setDuration(1000).start();
        ObjectAnimator.ofFloat(layoutUnWork, "scaleY",
                1f).setDuration(1000).start();
    }

    private boolean isUserActive() {
        User user = getDbHelper().getUser();
        if (user == null)
            return false;
        else
            return user.getIsActive();
    }

    // 收到抢单
    public void onEventMainThread(GrabOrderEvent event) {
        // Removing the sticky copy keeps registerSticky from firing this grab again when a
        // fragment registers later.
        EventBus.getDefault().removeStickyEvent(GrabOrderEvent.class);

        User user = getDbHelper().getUser();
        if (user == null)
            return;

        // event.id has to parse as a long; the same string is kept in GrabHandler so that a failed
        // grab can be reset.
        getApi().grabOrder(user.getId(), user.getSessionToken(), Long.valueOf(event.id),
                new GrabHandler(event.id));
    }

    // 订单倒计时
    public void onEventMainThread(OrderCountdownEvent event) {
        // Counting down happens even when the view is gone. The UI refresh is skipped when
        // layoutTodayInfo is null, which it is after unbind.
        GrabRequestData.getInstance().countDown();
        if (layoutTodayInfo != null) {
            adapter.notifyDataSetChanged();
            layoutTodayInfo.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    // 收到新订单
    public void onEventMainThread(NewOrderEvent event) {
        // Entering an order first clears the pending grab list and stops speech, so nothing from
        // the list carries over.
        EventBus.getDefault().removeStickyEvent(NewOrderEvent.class);
        GrabRequestData.getInstance().removeAllGrabRequest();
        TTSConsole.stopPlaying();
        // Picks the next screen by order type first. Type 10 opens RewardActivity. Otherwise, a
        // user of type 7 gets the passenger screen and every other user gets the cargo screen.
        Order order = getDbHelper().getOrder();
        if (order != null) {
            // 领取任务
            if (order.getType() == 10){
                Intent intentTransport = new Intent(getActivity(), RewardActivity.class);
                startActivity(intentTransport);

            // 载人
            }else if (getDbHelper().getUser().getType() == 7){
                Intent intentTransport = new Intent(getActivity(),
                        PassengerCarTransportActivity.class);
                startActivity(intentTransport);
            // 载货
            }else{
                Intent intentTransport = new Intent(getActivity(),
                        TransportActivity.class);
                startActivity(intentTransport);
            }
            // Finishes the host activity, so this screen closes once the order screen has started.
            getActivity().finish();
        } else {
            if (getActivity() != null)
                AndyUtils.showToast("无效的订单缓存", getActivity());
        }
    }

    /**
     * Remembers which request it is grabbing. On error or failure it calls resetRequest for that
     * id and shows a retry dialog; success does nothing here.
     */
    class GrabHandler extends SimpleCallbackHandler {
        String orderId;
        public GrabHandler(String orderId){
            super();
            this.orderId = orderId;
        }
        @Override
        public void onSuccess(JSONObject response) {
        }

        @Override
        public void onError(int errorCode, JSONObject response) {
            if (getActivity() == null)
                return;
            GrabRequestData.getInstance().resetRequest(orderId);
            adapter.notifyDataSetChanged();
            showInfoDialog("抢单请求发送失败，请重试", "");
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            if (getActivity() == null)
                return;
            GrabRequestData.getInstance().resetRequest(orderId);
            adapter.notifyDataSetChanged();
            showInfoDialog("抢单请求发送超时，请重试", "");
        }
    }

    /**
     * On success, stores isActive = true on the cached user and only then runs Working, so the
     * state on screen and the stored flag change together.
     */
    class OnHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            if (getActivity() == null)
                return;
            dismissDialog();
            try {
                User user = getDbHelper().getUser();
                if (user != null) {
                    user.setIsActive(true);
                    getDbHelper().updateUser(user);

                    Working();
                }
            } catch (Exception e) {
                // An exception while updating the user is shown as a toast with its message, and
                // the screen stays as it was.
                AndyUtils.showToast(e.getMessage(), getActivity());
            }
        }

        @Override
        public void onError(int errorCode, JSONObject response) {
            dismissDialog();
            AndyUtils.showToast("出车失败", getActivity());
        }
    }

    /**
     * Mirror of OnHandler: stores isActive = false, then runs UnWork, which also clears the grab
     * list.
     */
    class OffHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            if (getActivity() == null)
                return;
            dismissDialog();
            try {
                User user = getDbHelper().getUser();
                if (user != null) {
                    user.setIsActive(false);
                    getDbHelper().updateUser(user);

                    UnWork();
                }
            } catch (Exception e) {
                AndyUtils.showToast(e.getMessage(), getActivity());
            }
        }

        @Override
        public void onError(int errorCode, JSONObject response) {
            if (getActivity() == null)
                return;
            dismissDialog();
            AndyUtils.showToast("收车失败", getActivity());
        }
    }

    /**
     * Holds the completed-orders response between the two chained calls; it is null until
     * FinishOrdersHandler succeeds.
     */
    private JSONObject finishOrdersJsonData;

    //加载历史订单
    class FinishOrdersHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            if (getActivity() == null)
                return;
            // Saved for UnfinishOrdersHandler, which must run after this. The unfinished-orders
            // call is made only from here, so the field is set before it is read.
            finishOrdersJsonData = response;
            User user = getDbHelper().getUser();
            //加载未完成的订单
            getApi().unfinishOrders(user.getId(), user.getSessionToken(),
                    new UnfinishOrdersHandler());
        }

        @Override
        public void onError(int errorCode, JSONObject response) {

        }
    }

    class UnfinishOrdersHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            if (getActivity() == null)
                return;
            // Money is shown with exactly two decimals; for example, 12.5 becomes "¥12.50".
            DecimalFormat df = new DecimalFormat("0.00");
            HistorySummary summary = new HistorySummary();
            // parseIncome combines the saved completed-orders reply with this reply into summary,
            // which then fills the order count and money fields.
            getParseHelper().parseIncome(finishOrdersJsonData, response, summary);

            tvOrderNum.setText("抢单" + summary.getCount() + "单");
            tvMoney.setText("¥" + df.format(summary.getMoney()));
        }

        @Override
        public void onError(int errorCode, JSONObject response) {
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // tvBackground is null after unbind, so the restart loop stops once the view is destroyed.
        if (tvBackground != null) {
            tvBackground.startAnimation(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
