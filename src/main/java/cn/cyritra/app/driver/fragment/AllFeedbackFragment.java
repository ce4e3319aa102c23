/*
 * Rating screen for a finished order, fed from one of two sources. When setArgs supplied a bundle,
 * the owner and order come from the serialized NewHistory under "order", and the screen just
 * closes afterwards. Otherwise they come from the order stored in the local database, which is
 * cleared before returning to MainContentActivity. feedback sends the RatingBar value for orderId,
 * and FeedbackHandler picks its ending by the same bundle check.
 */
package cn.cyritra.app.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.Owner;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.base.BaseFragment;
import cn.cyritra.app.driver.event.OrderEvaluateEvent;
import cn.cyritra.app.driver.model.NewHistory;
import cn.cyritra.app.driver.utills.AndyUtils;

import com.mikhaellopez.circularimageview.CircularImageView;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 订单评价界面
 */
public class AllFeedbackFragment extends BaseFragment{

    @Bind(R.id.layoutBack) RelativeLayout layoutBack;
    @Bind(R.id.tvTitle) TextView tvTitle;
    @Bind(R.id.layoutTitle) RelativeLayout layoutTitle;
    @Bind(R.id.layoutMore) RelativeLayout layoutMore;
    @Bind(R.id.ivOwnerPortrait) CircularImageView ivOwnerPortrait;
    @Bind(R.id.tvOwnerName) TextView tvOwnerName;
    @Bind(R.id.tvOwnerRating) TextView tvOwnerRating;
    @Bind(R.id.tvShowBuyFeedback) TextView tvShowBuyFeedback;
    @Bind(R.id.ratingBar) RatingBar ratingBar;
    @Bind(R.id.btnFeedback) TextView btnFeedback;
    @BindString(R.string.title_feedback) String title_feedback;
    /**
     * Non-null means the screen was opened from order history; null means it rates the current
     * order held in the database.
     */
    private Bundle bundleData;
    /**
     * Set in onCreateView from whichever source applies; remains 0 when the database holds no
     * order or the order has no owner.
     */
    private long orderId;

    @OnClick(R.id.layoutBack)
    public void back(){
        // Leaving from history only closes the screen; leaving the current order discards it
        // locally without a rating, then returns to the main screen.
        if(getActivity() != null) {
            if(bundleData != null){
                getActivity().finish();
            }else{
                AndyUtils.showToast("您可以稍后评价订单，感谢您的使用", getActivity());
                clearOrderDataInDB();
                redirectToMainContentActivity();
            }
        }
    }  //end back

    @OnClick(R.id.btnFeedback)
    public void feedback(View v){
        User user = getDbHelper().getUser();
        if(user != null){
            // The comment argument is always an empty string, so only the star rating is sent.
            getApi().rating(user.getId(), user.getSessionToken()
                    , orderId, ratingBar.getRating(), ""
                    , new FeedbackHandler());
        }
    }

    /**
     * 支持接设置Bundle data数据
     * @param bundleData 页面数据Bundle
     */
    public void setArgs(Bundle bundleData){
        // Must be called before onCreateView, because that is where the bundle decides which
        // source fills the screen.
        this.bundleData = bundleData;
    }  //end setArgs

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_feedback, container, false);
        ButterKnife.bind(this, view);
        tvTitle.setText(title_feedback);

        if(bundleData != null){
            NewHistory history = (NewHistory)bundleData.getSerializable("order");
            setImage(ivOwnerPortrait, history.getOwnerPortrait());
            tvOwnerName.setText(history.getOwnerName());
            tvOwnerRating.setText(String.valueOf(history.getOwnerRating()));
            // The history keeps the order id as a string, so it is parsed into a long here; a
            // non-numeric id throws.
            orderId = Long.parseLong(history.getOrderId());
        }else {
            Order order = getDbHelper().getOrder();
            if (order != null) {
                Owner owner = order.getOwner();
                // The owner fields and orderId are filled only when the stored order has an owner.
                if (owner != null) {
                    setImage(ivOwnerPortrait, owner.getPortrait());
                    tvOwnerName.setText(owner.getName());
                    tvOwnerRating.setText(String.valueOf(owner.getRating()));
                    orderId = order.getId();
                }
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void clearOrderDataInDB(){
        getDbHelper().clearOrder();
    }

    /**
     * Starts the main screen and finishes the host activity, so back navigation does not return to
     * this screen.
     */
    private void redirectToMainContentActivity(){
        Intent intent = new Intent(getActivity(), MainContentActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    class FeedbackHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            if(getActivity() != null){
                if(bundleData != null){
                    AndyUtils.showToast("评价成功", getActivity());
                    // Posted sticky so that a subscriber registering later still receives the
                    // evaluation notice.
                    EventBus.getDefault().postSticky(new OrderEvaluateEvent());
                    getActivity().finish();
                }else {
                    AndyUtils.showToast("订单完成，感谢您的使用", getActivity());
                    clearOrderDataInDB();
                    redirectToMainContentActivity();
                }
            }
        }  //end onSuccess

        @Override
        public void onError(int code, JSONObject jsonObject) {
            if(getActivity() != null){
                AndyUtils.showToast("评价失败", getActivity());
            }
        }  //end onError

        @Override
        public void onFailure(Throwable throwable) {
            // Network failures go to showException without the attached-activity check used by the
            // other callbacks.
            showException(throwable);
        }
    }
}
