package net.renvivex.android.bo.activity.commons.utils;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * One OkHttp client for the whole app, with an HTTP cache in the app's cache directory.
 */
public class HttpUtils {

    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static OkHttpClient client;

    public static File getCacheDirectory(Context context) {
        return new File(context.getCacheDir(), "http");
    }

    /**
     * The first call builds the client on cacheDirectory; later calls return the same client.
     */
    public static synchronized OkHttpClient getOkHttpClientInstance(File cacheDirectory, Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder().cache(new Cache(cacheDirectory, CACHE_SIZE)).build();
        }
        return client;
    }
}
