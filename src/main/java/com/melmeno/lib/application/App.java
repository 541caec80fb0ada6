package com.melmeno.lib.application;

import android.app.Application;
import android.util.DisplayMetrics;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.melmeno.lib.R;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;

/**
 * The application: sets up the preferences and the screen values of {@link Constant}, and owns the
 * Volley queue every request goes through.
 */
public class App extends Application {
    /**
     * System property holding a base URL (e.g. "http://127.0.0.1:8080"). When it is set, each
     * request's scheme, host and port are replaced by it; unset, URLs go out as written.
     */
    public static final String BACKEND_PROPERTY = "melmeno.backend";

    private static App sInstance;
    private RequestQueue mRequestQueue;

    public static App get() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        new Prefs.Builder().setContext(this).setUseDefaultSharedPreference(true).build();

        Constant.IS_TABLET = getResources().getBoolean(R.bool.is_tablet);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Constant.SCREEN_WIDTH = metrics.widthPixels;
        Constant.SCREEN_HEIGHT = metrics.heightPixels;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            final String backend = System.getProperty(BACKEND_PROPERTY);
            HurlStack stack = new HurlStack(backend == null ? null : url -> {
                int path = url.indexOf('/', url.indexOf("://") + 3);
                return backend + (path < 0 ? "" : url.substring(path));
            });
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(stack));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }
}
