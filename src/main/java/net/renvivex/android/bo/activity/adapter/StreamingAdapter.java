/*
 * Shows a list of streams in an ArrayAdapter and fetches the stream array from a URL as soon as it
 * is constructed. The OkHttp callback parses the JSON into Stream objects. On the UI thread it
 * then refills the shared list and calls notifyDataSetChanged. getView draws each title in the
 * language's font and picks an icon and background colour by row position. The context must be an
 * Activity, because the callback casts it to post the update.
 */
package net.renvivex.android.bo.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Stream;
import net.renvivex.android.bo.activity.commons.utils.HttpUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class StreamingAdapter extends ArrayAdapter<Stream> {
    /**
     * Tag attached to the stream request built in loadData.
     */
    public static final String TAG_STREAMS = "tag_streams";

    private static final String APP_LANG_AR = "ar";
    private static final String APP_LANG_EN = "en";

    private Gson gson = new Gson();

    private Context mContext;
    private Resources mResources;

    private int mViewResourceId;
    private String mAppLang;
    private String mUrl;
    /**
     * The same list instance handed to super, so refilling it in appendItemsToList changes the
     * rows ArrayAdapter reports.
     */
    private List<Stream> mStreams;

    public StreamingAdapter(Context context, int resource, List<Stream> streams, String url) {
        super(context, resource, streams);

        mContext = context;
        mResources = context.getResources();

        mViewResourceId = resource;
        mStreams = streams;
        mUrl = url;

        mAppLang = mResources.getString(R.string.app_lang);

        // Starts the request at once; until it completes, the rows come from the list the caller
        // passed in.
        loadData();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Recycled rows are reused as they are; only a missing convertView is inflated, and it is
        // not attached to parent.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = layoutInflater.inflate(mViewResourceId, null);
        }

        String title = mStreams.get(position).getTitle();

        // urdu font for urdu, kufi bold otherwise
        String fontPath;
        if (mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_ur))) {
            fontPath = mResources.getString(R.string.font_noto_urdu);
        } else {
            fontPath = mResources.getString(R.string.font_noto_kufi_bold);
        }

        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), fontPath);

        TextView streamTitle = (TextView) v.findViewById(R.id.stream_title);
        // English keeps the layout's own font; every other language gets the typeface chosen
        // above.
        if (!mAppLang.equalsIgnoreCase(APP_LANG_EN)) {
            streamTitle.setTypeface(typeface);
        }
        streamTitle.setText(title);

        ImageView streamIcon = (ImageView) v.findViewById(R.id.stream_icon);
        // icon and background color are picked by position
        Drawable drawable = null;
        switch (position) {
            // Positions 0 to 2 use the purple background and positions 3 and 4 use hadath_blue,
            // with icons video, audio, radio, video, audio; from position 5 on, drawable stays
            // null, so no icon is shown and the background is left unchanged.
            case 0:
                drawable = mResources.getDrawable(R.drawable.ic_streaming_video);
                streamIcon.setBackgroundColor(mResources.getColor(R.color.purple));
                break;
            case 1:
                drawable = mResources.getDrawable(R.drawable.ic_streaming_audio);
                streamIcon.setBackgroundColor(mResources.getColor(R.color.purple));
                break;
            case 2:
                drawable = mResources.getDrawable(R.drawable.ic_streaming_radio);
                streamIcon.setBackgroundColor(mResources.getColor(R.color.purple));
                break;
            case 3:
                drawable = mResources.getDrawable(R.drawable.ic_streaming_video);
                streamIcon.setBackgroundColor(mResources.getColor(R.color.hadath_blue));
                break;
            case 4:
                drawable = mResources.getDrawable(R.drawable.ic_streaming_audio);
                streamIcon.setBackgroundColor(mResources.getColor(R.color.hadath_blue));
                break;
        }
        streamIcon.setImageDrawable(drawable);

        return v;
    }

    private void loadData() {
        // Carries the same apik header as the section request in SectionsAdapter, with its own
        // TAG_STREAMS tag.
        Request request = new Request.Builder().tag(TAG_STREAMS).header("apik", mResources.getString(R.string.apik)).url(mUrl).build();

        HttpUtils.getOkHttpClientInstance(HttpUtils.getCacheDirectory(mContext), mContext).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged, and the list is left as it was.
                Log.e(this.getClass().getName(), "", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response outside 2xx is closed and turned into an IOException rather than
                // touching the list.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }

                Stream[] parsed = null;
                try {
                    // Malformed JSON leaves parsed null; appendItemsToList then ignores it, but
                    // notifyDataSetChanged still runs.
                    parsed = gson.fromJson(response.body().string(), Stream[].class);
                } catch (JsonSyntaxException je) {
                    Log.e(this.getClass().getName(), "", je);
                }
                final Stream[] streams = parsed;

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appendItemsToList(streams);
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    protected void appendItemsToList(Stream[] streams) {
        if (mStreams != null && streams != null) {
            // Replaces the whole list; a null array from a failed parse keeps the old rows.
            mStreams.clear();
            mStreams.addAll(Arrays.asList(streams));
        }
    }

}
