package com.welronex.netiptv.network;

import com.a.a.a.j;
import com.a.a.a.o;
import com.a.a.n;
import com.a.a.w;
import com.a.a.x;
import com.a.a.y;
import com.welronex.netiptv.util.AppConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class UserAgentStringRequest extends o {
    public UserAgentStringRequest(int method, String url, y listener, x errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected w a(n response) {
        String stringObject = null;
        try {
            // Body bytes are decoded as UTF-8 whatever the response declares; if decoding throws,
            // null is passed on.
            stringObject = new String(response.b, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return w.a(stringObject, j.a(response));
    }

    @Override
    public Map j() {
        // A new map on each call, holding only the User-Agent entry from AppConfig.clientAgent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("User-Agent", AppConfig.clientAgent);
        return params;
    }

    @Override
    protected Map o() {
        return super.o();
    }
}
