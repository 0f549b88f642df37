/*
 * Shows a dialog listing live streams and starts playback of the one the user taps. onCreateDialog
 * builds the streaming API address from string resources and gives it, with the empty mStreams
 * list, to StreamingAdapter, which fills the list. The click handler reads the tapped entry back
 * from that same list. Audio entries start StreamingService in the foreground, and all other
 * entries open MediaDetailActivity.
 */
package net.renvivex.android.bo.activity.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;

import net.renvivex.android.bo.activity.MainActivity;
import net.renvivex.android.bo.activity.MediaDetailActivity;
import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.adapter.StreamingAdapter;
import net.renvivex.android.bo.activity.commons.model.Stream;
import net.renvivex.android.bo.activity.service.StreamingService;

public class StreamingDialogFragment extends DialogFragment {
    private static final String FORWARD_SLASH = "/";
    public static final String AUDIO = "audio";
    public static final String ARG_STREAM_CODE = "stream_code";
    private List<Stream> mStreams;
    private String mAppLang;
    private Resources mResources;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mResources = getResources();
        // A new list is made each time the dialog is created. The adapter and the click handler
        // share it, so an entry is clickable only once the adapter has added it.
        mStreams = new ArrayList<>();

        mAppLang = mResources.getString(R.string.app_lang);
        String baseUrl = getResources().getString(R.string.api_host)
                + mResources.getString(R.string.api_version)
                + mResources.getString(R.string.path_streaming);
        // Arabic uses the base address unchanged. Any other language appends "/" and the language
        // code, so "en" gives base + "/en".
        String apiUrl = mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_ar)) ? baseUrl : baseUrl + FORWARD_SLASH + mAppLang;

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(new StreamingAdapter(getActivity(), R.layout.stream_item, mStreams, apiUrl), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Ignores taps that arrive before the adapter has loaded any streams.
                if (mStreams.size() <= 0)
                    return;

                Stream entry = mStreams.get(which);
                // This is a substring test, so any category containing "audio" is played through
                // the service.
                if (entry.getEventCategory().contains(AUDIO)) {
                    Intent i = new Intent(getActivity().getApplicationContext(), StreamingService.class);
                    i.setAction("play_stream");
                    i.putExtra("audio_url", entry != null ? mStreams.get(which).getUrl() : "");
                    i.putExtra(MainActivity.ARG_GA_SCREEN_NAME, entry != null ? mStreams.get(which).getScreenName() : "");
                    i.putExtra(ARG_STREAM_CODE, entry != null ? mStreams.get(which).getCode() : "");


                    // ExoPlayer's Util.startForegroundService calls Context.startForegroundService
                    // on API 26 and later and startService on older versions.
                    Util.startForegroundService(getActivity().getApplicationContext(), i);
                } else {
                    Intent intent = new Intent(getActivity(),
                            MediaDetailActivity.class);
                    // The video screen is told this is a stream, and the stream URL goes under
                    // "media".
                    intent.putExtra("media_type",
                            "stream");
                    intent.putExtra("media", entry != null ? mStreams.get(which).getUrl() : "");
                    intent.putExtra("video_title", entry.getTitle());
                    intent.putExtra(MainActivity.ARG_GA_SCREEN_NAME, entry != null ? mStreams.get(which).getScreenName() : "");
                    intent.putExtra(ARG_STREAM_CODE, entry != null ? mStreams.get(which).getCode() : "");
                    getActivity().startActivity(intent);
                }
            }
        });

        // Create the AlertDialog object and return it
        AlertDialog dialog = builder.create();
        // A touch outside the list dismisses the dialog without starting anything.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }
}
