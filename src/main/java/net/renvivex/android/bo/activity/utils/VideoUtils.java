/*
 * Fetches video info for a video id over HTTP and parses the form-encoded reply into a shared,
 * sorted key-value map. It then tells the calling MediaDetailActivity, on that activity's UI
 * thread, to play; the activity reads stream URLs by key through getInfo, such as KEY_DASH_VIDEO
 * or KEY_HLS_VIDEO. The map and the pending caller are static state guarded by the class lock, so
 * each new reply replaces the map from the one before.
 */
package net.renvivex.android.bo.activity.utils;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.TreeMap;

import net.renvivex.android.bo.activity.MediaDetailActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoUtils {

    public static final String KEY_DASH_VIDEO = "dashmpd";
    public static final String KEY_HLS_VIDEO = "hlsvp";

    private static final String URL_YOUTUBE_GET_VIDEO_INFO = "https://www.youtube.com/get_video_info?&video_id=";
    public static final String ENCODING_UTF_8 = "UTF-8";

    /**
     * Holds the last parsed reply; each parse clears and refills it.
     */
    private static TreeMap<String, String> kvpList = new TreeMap<>();
    /**
     * Holds the caller only from the moment a reply arrives until parse hands it to the UI thread
     * and clears it.
     */
    private static Context mContext;

    private static final OkHttpClient client = new OkHttpClient();

    public static void retrieveYoutubeUrl(Context context, String videoId) throws IOException {
        // The context is later cast to MediaDetailActivity. Callers must pass
        // that activity.
        final Context callerContext = context;
        String url = URL_YOUTUBE_GET_VIDEO_INFO + videoId;
        final Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue returns at once, and the callbacks run on an OkHttp background thread, which is
        // why parse switches to the UI thread. A failed request is only printed, and the activity
        // is not told.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    // On a non-success status the body is closed and an exception is thrown, so
                    // parse never runs and the map keeps its previous contents.
                    throw new IOException("Unexpected code " + response);
                } else {
                    String body = response.body().string();
                    // This is the same class lock used by the synchronized static methods, so
                    // setting mContext and parsing happen as one step that another reply cannot
                    // interleave.
                    synchronized (VideoUtils.class) {
                        mContext = callerContext;
                        parse(body);
                    }
                }
            }
        });
    }

    public static synchronized String getInfo(String key) {
        return kvpList.get(key);
    }

    private static synchronized void parse(String infoString) throws UnsupportedEncodingException {
        String[] kvpPairs = infoString.split("&");
        // split returns an empty array only when the body is nothing but '&' characters; the old
        // map is then kept and no playback is triggered.
        if (kvpPairs.length < 1) return;
        kvpList.clear();
        for (int i = 0; i < kvpPairs.length; i++) {
            String currKvpPair = kvpPairs[i];
            String[] kvp;
            try {
                String decodedCurrKvpPair = URLDecoder.decode(currKvpPair, ENCODING_UTF_8);
                // Each pair is decoded twice so doubly encoded text comes out plain; for example,
                // "%253D" becomes "%3D" and then "=". The split stops at the first '=', so "a=b=c"
                // gives key "a" with value "b=c".
                String decodedKvpPair = URLDecoder.decode(decodedCurrKvpPair, ENCODING_UTF_8);
                kvp = decodedKvpPair.split("=", 2);
            } catch (UnsupportedEncodingException e) {
                throw e;
            }
            if (kvp.length == 2) {
                kvpList.put(kvp[0], kvp[1]);
            } else if (kvp.length == 1) {
                kvpList.put(kvp[0], "");
            }
        }
        // The stored caller is cast to Activity here and to MediaDetailActivity below, so any
        // other kind of context fails with a ClassCastException.
        final Activity activity = (Activity) mContext;
        mContext = null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Playback is skipped when the activity is already finishing by the time the
                // runnable runs.
                if (!activity.isFinishing()) {
                    ((MediaDetailActivity) activity).playYoutubeVideo();
                }
            }
        });
    }
}
