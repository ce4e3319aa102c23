/*
 * Lists the raw locations stored for one test, read through the local database helper, in the same
 * row layout as the filtered list. setTestId must be called before loading; otherwise testId stays
 * 0.
 */
package cn.cyritra.app.driver.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.List;

import cn.cyritra.app.driver.Location;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.adapter.LocationRawAdapter;
import cn.cyritra.app.driver.utills.PaginationListFragment;

public class TestRawFragment extends PaginationListFragment<Location> {

    long testId;
    public long getTestId() {
        return testId;
    }

    public void setTestId(long testId) {
        this.testId = testId;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoDataText("没有记录");
    }

    @Override
    public ArrayAdapter<Location> CreateAdapter() {
        return new LocationRawAdapter(getActivity(),R.layout.listitem_location_test);
    }

    /**
     * pageIndex is ignored; the whole raw list for testId always arrives as page 1.
     */
    @Override
    public void loadPageData(int pageIndex) {
        List<Location> positions=getDbHelper().getRawLocations(testId);
        doFillListAdapter(1, positions);

    }

}
