package com.melmeno.lib.managers;

import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melmeno.lib.application.App;
import com.melmeno.lib.tools.MyLog;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base of {@link RequestManager}: builds the JSON requests, reads Volley's cache and the error
 * bodies, and holds the listener types the requests report to.
 */
public class RequestHelper {
    private static final int TIMEOUT_MS = 15000;

    public interface ListListener {
        void onSuccess(List<?> list);
        void onError(String errorCode);
    }

    public interface ItemListener {
        void onSuccess(Object item);
        void onError(String errorCode);
    }

    public interface BasicListener {
        void onSuccess();
        void onError(String error);
    }

    public interface JsonListener {
        void onSuccess(JSONObject json);
        void onError(String error);
    }

    public interface StringListener {
        void onSuccess(String value);
        void onError(String error);
    }

    public interface PairListener {
        void onSuccess(Pair<Boolean, String> pair);
        void onError(String error);
    }

    public interface RequestListenerObject<T> {
        void onResponse(T object, boolean success);
    }

    /**
     * Queues a JSON request; headers may be null. The URL is the request's tag and, for a GET, its
     * cache key.
     */
    protected static void getJSONObject(int method, String url, final Map<String, String> headers, JSONObject body,
                                        Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                        boolean shouldCache) {
        JsonObjectRequest request = new JsonObjectRequest(method, url, body, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : super.getHeaders();
            }
        };
        request.setShouldCache(shouldCache);
        addRequestPolicy(request);
        App.get().addToRequestQueue(request, url);
    }

    /**
     * The cached response of a GET on this URL, or null.
     */
    protected static Cache.Entry getCache(String url) {
        return App.get().getRequestQueue().getCache().get(url);
    }

    /**
     * The body of the error response, or the error's message when no response came.
     */
    protected static String getErrorCode(VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            String data = new String(error.networkResponse.data);
            MyLog.d("getErrorCode " + error.networkResponse.statusCode + " : " + data);
            return data;
        }
        MyLog.d("getErrorCode : " + error);
        return String.valueOf(error.getMessage());
    }

    protected static void addRequestPolicy(Request request) {
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
