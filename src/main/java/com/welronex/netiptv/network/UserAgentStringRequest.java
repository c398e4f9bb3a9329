/*
 * Volley string request that decodes the whole response body as UTF-8 and sends one fixed
 * User-Agent header taken from AppConfig.clientAgent.
 */
package com.welronex.netiptv.network;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.welronex.netiptv.util.AppConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class UserAgentStringRequest extends StringRequest {
    public UserAgentStringRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        String stringObject = null;
        try {
            // Any charset in the Content-Type header is ignored; the body is always decoded as
            // UTF-8.
            stringObject = new String(response.data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The cache entry is derived from the response headers, so Volley applies its normal
        // caching rules.
        return Response.success(stringObject, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public Map getHeaders() {
        // A fresh map is built on each call, so User-Agent is the only header this request adds.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", AppConfig.clientAgent);
        return headers;
    }

    @Override
    protected Map getParams() throws AuthFailureError {
        return super.getParams();
    }
}
