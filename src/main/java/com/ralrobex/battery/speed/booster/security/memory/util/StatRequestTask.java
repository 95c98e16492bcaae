/*
 * Sends one stat on its own thread and reports the outcome through StatCallback. The constructor
 * fixes the full address and params; run opens the connection, writes a form body when params is
 * non-null, and counts only HTTP 200 as success. Any exception or other status is a failure, and
 * the callback runs on this worker thread after the connection is closed.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.content.Context;
import android.util.Log;

import com.ralrobex.battery.speed.booster.security.memory.R;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Thread that sends one stat to the stats server: a GET of the path, or a form POST when there
 * are params. The base address is the resource stat_server_base_url.
 */
public final class StatRequestTask extends Thread {
    private final String url;
    private final Map<String, String> params;
    private final StatCallback callback;

    public StatRequestTask(Context context, String path, Map<String, String> params, StatCallback callback) {
        // The path is appended directly, so it must carry any separator the base address lacks.
        this.url = context.getString(R.string.stat_server_base_url) + path;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean success = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both waits are capped at 15 seconds, so a dead server ends in saveReferrer instead
            // of a hung thread.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A non-null but empty map still sends a POST with an empty body; a null map leaves
            // the default GET.
            if (params != null) {
                byte[] body = encodeParams().getBytes("UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            // Reading the response code is what sends a GET; every status other than 200,
            // redirects included, counts as failure.
            success = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            Log.d("SC", "Stat request failed: " + url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Runs after the finally block, so the connection is already released when the callback
        // acts.
        if (callback != null) {
            if (success) {
                callback.clearReferrer();
            } else {
                callback.saveReferrer();
            }
        }
    }

    /**
     * Joins URL-encoded key=value pairs with '&' in the map's iteration order; for example key "a"
     * with value "b c" gives "a=b+c". A null key or value makes the encoder throw, which run
     * treats as a failed request.
     */
    private String encodeParams() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return body.toString();
    }
}
