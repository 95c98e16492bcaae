/*
 * A process-wide singleton that holds the application context, so the instance does not keep an
 * activity alive. getLatestVersion builds the request URL, reads the whole body into memory,
 * decodes it as UTF-8 JSON and maps it to a VersionInfo through parse. Every network, status or
 * JSON failure becomes null.
 */
package com.fw.basemodules.update;

import android.content.Context;
import android.net.Uri;

import com.fw.basemodules.R;
import com.fw.basemodules.model.VersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the app's latest-version record from the stats server (base address: the string
 * resource stat_server_base_url), GET update/latest?package=&lt;package&gt;, answered with a JSON
 * object whose keys are VersionInfo's fields. Blocking: call it off the main thread.
 */
public final class VersionRepository {
    private static VersionRepository instance;
    private final Context context;

    private VersionRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VersionRepository getInstance(Context context) {
        if (instance == null) {
            instance = new VersionRepository(context);
        }
        return instance;
    }

    /**
     * Returns the record, or null when the server cannot be reached or answers with no record.
     */
    public final VersionInfo getLatestVersion() {
        // appendEncodedPath keeps the slash in update/latest as it is, while appendQueryParameter
        // encodes the package name.
        String address = Uri.parse(this.context.getString(R.string.stat_server_base_url)).buildUpon()
                .appendEncodedPath("update/latest")
                .appendQueryParameter("package", this.context.getPackageName())
                .build().toString();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            // The 15-second connect timeout and the 15-second read timeout keep the blocking call
            // from hanging on a stalled server.
            connection.setReadTimeout(15000);
            // A non-200 reply means there is no record.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            // A body that is not a JSON object throws JSONException, which is caught below and
            // gives null.
            return parse(new JSONObject(out.toString("UTF-8")));
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The opt getters turn missing keys into defaults instead of failing: 0 for versionCode, empty
     * strings for the text fields and false for forceUpdate. A reply of {} therefore becomes a
     * record with versionCode 0 and an empty downloadUrl, which BaseSyncService ignores.
     */
    private static VersionInfo parse(JSONObject json) {
        VersionInfo info = new VersionInfo();
        info.versionCode = json.optInt("versionCode");
        info.versionName = json.optString("versionName");
        info.fileSize = json.optString("fileSize");
        info.releaseTime = json.optString("releaseTime");
        info.description = json.optString("description");
        info.downloadUrl = json.optString("downloadUrl");
        info.forceUpdate = json.optBoolean("forceUpdate");
        return info;
    }
}
