package cn.cyritra.app.driver.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.cyritra.app.driver.db.DBHelper;
import cn.cyritra.app.driver.utills.PreferenceHelper;

/**
 * The older screens' fragment: the preferences and the older storage, ready from onAttach.
 */
public class BaseFragment extends Fragment {

    protected PreferenceHelper preferenceHelper;
    protected DBHelper dbHelper;

    /**
     * The helpers are made anew on each attach. Before onAttach both fields are null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        preferenceHelper = new PreferenceHelper(activity);
        dbHelper = new DBHelper(activity);
    }
}
