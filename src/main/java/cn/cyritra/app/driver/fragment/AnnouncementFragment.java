/*
 * Paged list of announcements for the stored user. JSONObjectArrayAdapter maps each item's title,
 * abstract and updated_at into the row views. loadPageData requests the list with the user's id
 * and session token, and AnnouncementHandler converts the response through the parse helper and
 * fills it in as page 1. Tapping a row opens AnnouncementInfoActivity with that item's id.
 */
package cn.cyritra.app.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.AnnouncementInfoActivity;
import cn.cyritra.app.driver.base.BaseFragment;
import cn.cyritra.app.driver.utills.JSONObjectArrayAdapter;
import cn.cyritra.app.driver.utills.PaginationListFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementFragment extends PaginationListFragment<JSONObject>{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setNoDataText("没有消息");
    }

    @Override
    public ArrayAdapter<JSONObject> CreateAdapter() {
        // The key and view-id arrays are matched by position: title goes to R.id.title, abstract
        // to R.id.info and updated_at to R.id.date.
        return new JSONObjectArrayAdapter(
                getActivity()
                , R.layout.list_item_announcement
                , new ArrayList<JSONObject>()
                , new String[]{"title", "abstract", "updated_at"}
                , new int[]{R.id.title, R.id.info, R.id.date});
    }  //end CreateAdapter

    @Override
    public void loadPageData(int pageIndex) {
        User user = getDbHelper().getUser();
        if(user != null){
            showProgressDialog("数据加载...");
            getApi().announcementList(user.getId(), user.getSessionToken(), new AnnouncementHandler());
        }
    }  //end loadPageData


    @Override
    public void onListItemClicked(int position) {
        // The clicked position is shifted down by one before indexing the adapter, so position 1
        // maps to adapter item 0.
        JSONObject jsonObject = getListAdapter().getItem(position - 1);
        try {
            Intent intent = new Intent();
            intent.setClass(getActivity(), AnnouncementInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id",jsonObject.getString("id"));
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (JSONException e) {
            // An item without an "id" string is only logged, and nothing opens.
            e.printStackTrace();
        }
    }


    class AnnouncementHandler extends BaseFragment.SimpleCallbackHandler{
        @Override
        public void onSuccess(JSONObject jsonObject) {
            if(getActivity() != null){
                dismissDialog();
                // Runs only while attached: dismisses the dialog, then hands the parsed list to
                // the list as page 1.
                doFillListAdapter(1, getParseHelper().toAnnouncementList(jsonObject));
            }
        }

        @Override
        public void onError(int code, JSONObject jsonObject) {
            if(getActivity() != null) {
                dismissDialog();
            }
        }
    }
}
