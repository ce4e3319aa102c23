package cn.cyritra.app.driver;

import android.app.Application;

import cn.cyritra.app.driver.activity.Main2Activity;
import cn.cyritra.app.driver.restful.DbHelper;
import cn.cyritra.app.driver.restful.ParseHelper;
import cn.cyritra.app.driver.restful.QiniuApi;
import cn.cyritra.app.driver.restful.RestfulApi;
import cn.cyritra.app.driver.restful.ServerApi;
import cn.cyritra.app.driver.utills.ActivityStack;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import retrofit.RestAdapter;

/**
 * Creates once what the screens and services ask it for. The server address is the setting
 * "driver.server" (a system property); without it the addresses in the code are used.
 */
public class BmkpDriverApplication extends Application {
    /**
     * Read with System.getProperty, so it must be set in this process before use. The REST
     * endpoints read it only once, in onCreate.
     */
    public static final String SERVER_SETTING = "driver.server";

    private static Main2Activity main2Activity;

    DaoSession daoSession;
    ServerApi api;
    DbHelper dbHelper;
    ParseHelper parseHelper;
    PreferenceHelper preferenceHelper;

    /** The older home screen, set when it is created. */
    public static void setMain2Activity(Main2Activity activity) {
        main2Activity = activity;
    }

    /** The configured server in place of the given address of the code. */
    public static String getServer(String address) {
        // Returns address unchanged when the property is unset. When the property is set, its
        // value replaces address as a whole, not just the host.
        return System.getProperty(SERVER_SETTING, address);
    }

    /** A stored file's key as an address on the file server; full addresses stay. */
    public static String getFileUrl(String key) {
        if (key == null || key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        // Looked up on every call, unlike the endpoints, which are fixed in onCreate.
        return getServer(QiniuApi.SERVER_IP) + "/" + key;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so activities created afterwards are tracked.
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        // Opens the database synchronously; DevOpenHelper drops every table when the schema
        // version changes. This must run before dbHelper is built, since DbHelper takes the
        // session.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "driver-db", null)
                .getWritableDatabase()).newSession();
        dbHelper = new DbHelper(daoSession);
        RestfulApi restfulApi = new RestAdapter.Builder()
                .setEndpoint(getServer(RestfulApi.SERVER_IP)).build().create(RestfulApi.class);
        QiniuApi qiniuApi = new RestAdapter.Builder()
                .setEndpoint(getServer(QiniuApi.SERVER_IP)).build().create(QiniuApi.class);
        api = new ServerApi(restfulApi, qiniuApi);
        preferenceHelper = new PreferenceHelper(this);
        parseHelper = new ParseHelper(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public ServerApi getApi() {
        return api;
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }

    public ParseHelper getParseHelper() {
        return parseHelper;
    }

    public PreferenceHelper getPreferenceHelper() {
        return preferenceHelper;
    }
}
