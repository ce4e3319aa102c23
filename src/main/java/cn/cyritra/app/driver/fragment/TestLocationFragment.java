/*
 * Lists every stored location test from the local database helper and opens TestDetailActivity for
 * the tapped test, passing its id as the "testId" extra. The whole list arrives in one load rather
 * than page by page.
 */
package cn.cyritra.app.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import cn.cyritra.app.driver.LocationTest;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.TestDetailActivity;
import cn.cyritra.app.driver.adapter.LocationTestAdapter;
import cn.cyritra.app.driver.utills.PaginationListFragment;

public class TestLocationFragment extends PaginationListFragment<LocationTest> {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoDataText("没有记录");
    }

    @Override
    public ArrayAdapter<LocationTest> CreateAdapter() {
        return new LocationTestAdapter(getActivity(),R.layout.listitem_location_test);
    }

    /**
     * No paging here: the full list of tests is always passed as page 1, whatever pageIndex asks
     * for.
     */
    @Override
    public void loadPageData(int pageIndex) {
        doFillListAdapter(1, getDbHelper().getTests());
    }


    @Override
    public void onListItemClicked(int position) {
        // The clicked position is reduced by one before reading the adapter, so a click reported
        // as position 1 reads item 0.
        LocationTest test = getListAdapter().getItem(position - 1);

        Intent intent=new Intent();
        intent.setClass(getActivity(), TestDetailActivity.class);
        intent.putExtra("testId", test.getId());

        startActivity(intent);
    }


}
