/*
 * Base Android Service that gives subclasses shortcuts to the app-wide ServerApi, DbHelper,
 * ParseHelper and PreferenceHelper. Each accessor casts getApplication() to BmkpDriverApplication,
 * so it throws ClassCastException if the app runs under another Application class. onBind returns
 * null, so the service can be started but not bound.
 */
package cn.cyritra.app.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.cyritra.app.driver.BmkpDriverApplication;
import cn.cyritra.app.driver.restful.DbHelper;
import cn.cyritra.app.driver.restful.ParseHelper;
import cn.cyritra.app.driver.restful.ServerApi;
import cn.cyritra.app.driver.utills.PreferenceHelper;

public class BaseService extends Service {
    public ServerApi getApi()
    {
        return ((BmkpDriverApplication)getApplication()).getApi();
    }
    public DbHelper getDbHelper()
    {
        return ((BmkpDriverApplication)getApplication()).getDbHelper();
    }
    public ParseHelper getParseHelper()
    {
        return ((BmkpDriverApplication)getApplication()).getParseHelper();
    }

    public PreferenceHelper getPreferenceHelper()
    {
        return ((BmkpDriverApplication)getApplication()).getPreferenceHelper();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
