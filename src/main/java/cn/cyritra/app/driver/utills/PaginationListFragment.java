package cn.cyritra.app.driver.utills;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyritra.app.driver.base.BaseFragment;

import java.util.List;

/**
 * A list that loads its data page by page through loadPageData. Its first row is the text shown
 * when there is no data, so the rows of the adapter start at position 1.
 */
public abstract class PaginationListFragment<T> extends BaseFragment {

    private ListView listView;
    private TextView tvNoData;
    private ArrayAdapter<T> adapter;
    private String noDataText = "";
    private boolean paginationable = true;
    /**
     * False until a page with items is filled, so no scroll-loading happens before the first page.
     */
    private boolean lastPageHadItems;
    private int currentPage = 1;
    /**
     * The next page is only asked for once currentPage has caught up with requestedPage, so there
     * is never a second request while one is loading.
     */
    private int requestedPage = 1;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public abstract ArrayAdapter<T> CreateAdapter();

    public abstract void loadPageData(int pageIndex);

    public void onListItemClicked(int position) {
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setPaginationable(boolean paginationable) {
        this.paginationable = paginationable;
    }

    public ArrayAdapter<T> getListAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        tvNoData = new TextView(getActivity());
        tvNoData.setGravity(Gravity.CENTER);
        tvNoData.setPadding(0, 40, 0, 40);
        // The header is not selectable, and it counts as one row in the list's positions and
        // totals.
        listView.addHeaderView(tvNoData, null, false);
        adapter = CreateAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClicked(position);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                PaginationListFragment.this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // only a user's scroll to the end of a page that brought items asks for the next one, once per page
                if (paginationable && lastPageHadItems && scrollState != SCROLL_STATE_IDLE
                        && currentPage >= requestedPage && total > 1 && first + visible >= total) {
                    requestedPage = currentPage + 1;
                    loadPageData(requestedPage);
                }
            }
        });
        // The first page is requested while the view is being created, before it is attached.
        RefreshPaginationListView(false);
        return listView;
    }

    /** Loads the list again from its first page. */
    public void RefreshPaginationListView(boolean keepItems) {
        currentPage = 1;
        // Resetting requestedPage lets scroll-loading resume after a refresh even if a later page
        // was still pending.
        requestedPage = 1;
        if (!keepItems && adapter != null) {
            // With keepItems, the old rows stay visible until page 1 arrives and replaces them.
            adapter.clear();
        }
        loadPageData(currentPage);
    }

    /** Shows a loaded page: the first page replaces the rows, later pages add to them. */
    public void doFillListAdapter(int pageIndex, List<T> items) {
        if (adapter == null) {
            // A page delivered before onCreateView, or after the view is gone, is dropped.
            return;
        }
        currentPage = pageIndex;
        if (pageIndex == 1) {
            adapter.clear();
        }
        if (items != null) {
            adapter.addAll(items);
        }
        // An empty or null page stops scroll-loading until the list is refreshed.
        lastPageHadItems = items != null && !items.isEmpty();
        adapter.notifyDataSetChanged();
        // The header doubles as the empty-state message and collapses when there are rows.
        tvNoData.setText(adapter.isEmpty() ? noDataText : "");
        tvNoData.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
