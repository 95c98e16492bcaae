/*
 * Loads the remote notification whitelist configuration from the "config/notifyWhiteLists" path on
 * top of BaseApiLoader. performRequest sends a GET for the path it receives through an
 * ApiRequestBuilder. handleResponse passes a non-null String result through, and it and
 * handleError otherwise return null.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification.aggregation;

import android.content.Context;

import com.fw.basemodules.net.ApiRequestBuilder;
import com.fw.basemodules.net.BaseApiLoader;

import e.a.c.a.n;

public final class WhiteListConfigLoader extends BaseApiLoader {
    public WhiteListConfigLoader(Context context) {
        super(context, "config/notifyWhiteLists");
    }

    @Override
    protected final n performRequest(String str, String str2, String... strArr) {
        ApiRequestBuilder builder = ApiRequestBuilder.create(context, "http://api.service.example");
        builder.converter = new e.a.c.a.e_2();
        return builder.get(str2).execute();
    }

    @Override
    protected final Object handleError(e.a.a.a_2 error) {
        return null;
    }

    @Override
    protected final Object handleResponse(n nVar, String str, String[] strArr) {
        if (nVar != null) {
            String str2 = (String) nVar.a();
            if (str2 != null) {
                return str2;
            }
        }
        return null;
    }
}
