/*
 * A Volley POST request that sends a prebuilt HttpEntity as its body and hands the reply text to a
 * listener. Volley asks for getBodyContentType and getBody to build the request. It then runs
 * parseNetworkResponse off the main thread and calls deliverResponse on the main thread.
 */
package com.melmeno.lib.tools;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import cz.msebera.android.httpclient.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * POST of a multipart entity; the reply is delivered as text.
 */
public class MultipartRequest extends Request<String> {
    private final Response.Listener<String> mListener;
    private final HttpEntity mEntity;

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, HttpEntity entity) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mEntity = entity;
    }

    @Override
    public String getBodyContentType() {
        // The entity's content type carries the multipart boundary, which has to match the
        // boundary written into the body by getBody.
        return mEntity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Writes the whole entity into memory. An IOException is only logged, and the bytes
            // written so far are returned.
            mEntity.writeTo(out);
        } catch (IOException e) {
            MyLog.d("MultipartRequest getBody : " + e.getMessage());
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Decodes the bytes with the platform's default charset, whatever charset the reply
        // declares. The cache headers come from the response so that Volley can cache it.
        return Response.success(new String(response.data), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
