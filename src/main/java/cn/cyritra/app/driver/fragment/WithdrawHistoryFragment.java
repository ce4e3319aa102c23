/*
 * Lists the signed-in user's withdrawal records in a paged list and opens a detail screen for a
 * tapped record. loadPageData requests the records with the stored user's id and session token
 * while a progress dialog shows. The inner WithdrawHistoryHandler closes the dialog and passes the
 * parsed records to doFillListAdapter as page 1. A tap sends the chosen record to
 * WithdrawDetailActivity as a serializable extra under the key "withdraw".
 */
package cn.cyritra.app.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.WithdrawDetailActivity;
import cn.cyritra.app.driver.adapter.WithdrawAdapter;
import cn.cyritra.app.driver.base.BaseFragment;
import cn.cyritra.app.driver.model.WithdrawHistory;
import cn.cyritra.app.driver.utills.PaginationListFragment;

import org.json.JSONObject;

public class WithdrawHistoryFragment extends PaginationListFragment<WithdrawHistory> {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNoDataText("没有记录");
	}
	
	@Override
	public ArrayAdapter<WithdrawHistory> CreateAdapter() {
		return new WithdrawAdapter(getActivity(), R.layout.listitem_withdraw_his_type2);
	}

	@Override
	public void loadPageData(int pageNum) {
		// With no stored user, nothing is requested and no dialog appears, so the list keeps what
		// it already shows.
		User user = getDbHelper().getUser();
		if (user != null) {
			showProgressDialog("数据加载...");
			getApi().historyAlipay(user.getId(), user.getSessionToken(), new WithdrawHistoryHandler());
		}
		
	}

	@Override
	public void onListItemClicked(int clickedPostion) {
		// The adapter index is the clicked position minus one, so clicked position 1 opens the
		// first record.
		WithdrawHistory withdraw = getListAdapter().getItem(clickedPostion-1);
		Intent intent = new Intent();
		intent.setClass(getActivity(), WithdrawDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("withdraw", withdraw);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	class WithdrawHistoryHandler extends BaseFragment.SimpleCallbackHandler {
		@Override
		public void onSuccess(JSONObject data) {
			// The reply can arrive after the fragment has lost its activity, and the update is
			// skipped in that case.
			if (getActivity() != null) {
				dismissDialog();
				//更新适配器
				doFillListAdapter(1, getParseHelper().parseWithdrawHistory(data));
			}
		}
		@Override
		public void onError(int code, JSONObject data) {
			// On error only the dialog is closed and the list is left unchanged.
			dismissDialog();
		}
		
	}
}
