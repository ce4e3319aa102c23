/*
 * Shows a pagination list of NewHistory orders and switches between two server queries according
 * to an order type delivered as a sticky OrderManageEvent. While started, the fragment is
 * registered for sticky events, so a type posted even before start reaches onEventMainThread,
 * which consumes the event, stores the type and refreshes the list. loadPageData loads the whole
 * list for the current type, and HistoryHandler parses the response and fills the shared adapter
 * as page 1.
 */
package cn.cyritra.app.driver.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.adapter.HistoryIWantSendAdapter;
import cn.cyritra.app.driver.base.BaseFragment;
import cn.cyritra.app.driver.event.OrderManageEvent;
import cn.cyritra.app.driver.model.NewHistory;
import cn.cyritra.app.driver.utills.PaginationListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HistoryIWantSendFragment extends PaginationListFragment<NewHistory> {

	/**
	 * Created in onCreate, handed to the base list by CreateAdapter, and given the data type by
	 * HistoryHandler.
	 */
	private HistoryIWantSendAdapter adapter;
    private List<NewHistory> historyData = new ArrayList<>();
    /**
     * A value of 1 selects unfinishOrders and 2 selects history; any other value makes
     * loadHistoryData send nothing.
     */
    private int orderManagerType = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new HistoryIWantSendAdapter(getActivity(), R.layout.list_item_history_i_want_send);
	}

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky delivers the most recent sticky OrderManageEvent at once, so the type
        // chosen elsewhere applies on start.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(OrderManageEvent event) {
        // Removing the sticky event keeps it from being delivered again, and the list from
        // reloading, on the next onStart.
        EventBus.getDefault().removeStickyEvent(OrderManageEvent.class);
        orderManagerType = event.type;
        RefreshPaginationListView(false);
    }

    @Override
    public ArrayAdapter<NewHistory> CreateAdapter() {
        return adapter;
    }

	@Override
	public void loadPageData(int pageIndex) {
        // The page index is not passed on, so each call requests the full list for the current
        // type.
        loadHistoryData(orderManagerType);
	}

	private void loadHistoryData(int type) {
		User user = getDbHelper().getUser();
		// Without a stored user no request is sent and no progress dialog appears.
		if (user != null) {
            showProgressDialog("数据加载...");
            if (type == 1){
                getApi().unfinishOrders(user.getId(), user.getSessionToken(), new HistoryHandler());
            }else if (type == 2){
                getApi().history(user.getId(), user.getSessionToken(), new HistoryHandler());
            }
		}
	}

    class HistoryHandler extends BaseFragment.SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            if(getActivity() != null) {
                dismissDialog();
                historyData = getParseHelper().parseNewHistory(data);
                // The type is read when the response arrives, so rows are rendered for whichever
                // type is current at that time.
                adapter.setDataType(orderManagerType);
                // The data is always filled as page 1.
                doFillListAdapter(1, historyData);
            }
        }

        @Override
        public void onError(int code, JSONObject data) {
            if(getActivity() != null) {
                // An error only dismisses the dialog and leaves the list as it was.
                dismissDialog();
            }
        }
    }
}
