/*
 * Shows a driver's payment list and pushes a money figure to the hosting WalletActivity.
 * loadPageData reads the stored user, zeroes both running totals and requests the payment list.
 * PaymentListHandler then fills the adapter and hands the parsed balance to the activity.
 * IncomeHistoryHandler takes a two-step path instead: it sums the paid entries, requests the
 * withdrawal history, and WithdrawHistoryHandler subtracts qualifying withdrawals and reports the
 * difference. A sticky RefreshMoneyEvent received while the fragment is started resets the shown
 * money and reloads the list.
 */
package cn.cyritra.app.driver.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.WalletActivity;
import cn.cyritra.app.driver.adapter.IncomeAdapter;
import cn.cyritra.app.driver.base.BaseFragment;
import cn.cyritra.app.driver.event.RefreshMoneyEvent;
import cn.cyritra.app.driver.model.WithdrawCash;
import cn.cyritra.app.driver.model.WithdrawHistory;
import cn.cyritra.app.driver.utills.PaginationListFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class IncomeFragment extends PaginationListFragment<WithdrawCash> {

    /**
     * Running totals shared by the handlers. They are zeroed at the start of every load so that a
     * reload does not add onto the previous sums.
     */
    double totalIncome = 0;
    double totalWithdraw = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole payment list comes back in one response, so paging is turned off.
        setPaginationable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration also delivers the latest RefreshMoneyEvent posted while this
        // fragment was stopped, not just events posted afterwards.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RefreshMoneyEvent event){
        // Removing the sticky event keeps it from being delivered again on the next onStart, which
        // would otherwise reload the list every time.
        EventBus.getDefault().removeStickyEvent(RefreshMoneyEvent.class);
        resetTotalIncome();
        RefreshPaginationListView(false);
    }

    @Override
    public ArrayAdapter<WithdrawCash> CreateAdapter() {
        return new IncomeAdapter(getActivity(), R.layout.listitem_income);
    }

    @Override
    public void loadPageData(int currentPage) {

        User user = getDbHelper().getUser();
        if(user!=null) {
            showProgressDialog("数据加载...");
            totalIncome=0;
            totalWithdraw=0;
            //Payment list without pagination
            getApi().paymentList(user.getId(), user.getSessionToken(), new PaymentListHandler());
        }

    }

    public void setTotalIncome(double total){

        // The host must be a WalletActivity or the cast fails. The null check skips the update
        // once the fragment is detached.
        if (getActivity() != null){
            ((WalletActivity)getActivity()).setMoney(total);
        }

    }

    public void resetTotalIncome(){
        if (getActivity() != null){
            ((WalletActivity)getActivity()).resetMoney();
        }
    }

    class IncomeHistoryHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            if (getActivity() != null) {
                dismissDialog();
                List<WithdrawCash> cashList = getParseHelper().parseIncome(response);
                doFillListAdapter(1, cashList);
                for (WithdrawCash cash : cashList) {
                    if (cash.isPayed()) {
                        // Only paid entries count. For example, paid entries of 50 and 30 plus an
                        // unpaid 20 give a totalIncome of 80.
                        totalIncome += cash.getMoney();
                    }
                }

                User user = getDbHelper().getUser();
                if (user!=null)
                    getApi().historyAlipay(user.getId(), user.getSessionToken(), new WithdrawHistoryHandler());
            }
        }

        @Override
        public void onError(int errorCode, JSONObject errorResponse) {
            if (getActivity() != null) {
                dismissDialog();
            }
        }
    }

    class PaymentListHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            if (getActivity() != null) {
                dismissDialog();
                List<WithdrawCash> cashList = getParseHelper().parsePaymentList(response);
                doFillListAdapter(1, cashList);

                //Set the total balance amount
                setTotalIncome(getParseHelper().parseBanlance(response));

            }
        }

        @Override
        public void onError(int errorCode, JSONObject errorResponse) {
            if (getActivity() != null) {
                dismissDialog();
            }
        }
    }

    class WithdrawHistoryHandler extends SimpleCallbackHandler {

        @Override
        public void onSuccess(JSONObject response) {
            if (getActivity() != null) {
                dismissDialog();
                List<WithdrawHistory> withdrawlist = getParseHelper().parseWithdrawHistory(response);
                for (WithdrawHistory withdraw : withdrawlist) {
                    // Withdrawals with a status of 0 or below are left out of the total.
                    if (withdraw.getStatus() > 0) {
                        totalWithdraw += withdraw.getPrice();
                    }
                }
                // Continuing the example, a counted withdrawal of 25 leaves 80 - 25 = 55 as the
                // money shown.
                setTotalIncome(totalIncome - totalWithdraw);
            }
        }

        @Override
        public void onError(int errorCode, JSONObject errorResponse) {
            if (getActivity() != null) {
                dismissDialog();
            }
        }
    }

}
