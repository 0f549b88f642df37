package net.renvivex.android.bo.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import net.renvivex.android.bo.activity.ui.video.VideoDetailFragment;
import net.renvivex.android.bo.activity.utils.VideoUtils;

/**
 * Plays a live stream or video chosen in the streaming dialog ("media", "media_type",
 * "video_title"): a plain host of the video player fragment.
 */
public class MediaDetailActivity extends AppCompatActivity {

    private String mMediaType;
    private String mVideoTitle;
    private String mScreenName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_detail);
        mMediaType = getIntent().getStringExtra("media_type");
        mVideoTitle = getIntent().getStringExtra("video_title");
        mScreenName = getIntent().getStringExtra(MainActivity.ARG_GA_SCREEN_NAME);
        if (savedInstanceState == null) {
            play(getIntent().getStringExtra("media"));
        }
    }

    /**
     * Called by VideoUtils once a YouTube video's info has been read: plays its HLS stream.
     */
    public void playYoutubeVideo() {
        play(VideoUtils.getInfo(VideoUtils.KEY_HLS_VIDEO));
    }

    private void play(String url) {
        VideoDetailFragment fragment = VideoDetailFragment.Companion.newInstance(url);
        fragment.getArguments().putString(VideoDetailFragment.EXTRA_VIDEO_TITLE, mVideoTitle);
        fragment.getArguments().putString(VideoDetailFragment.EXTRA_MEDIA_TYPE, mMediaType);
        fragment.getArguments().putString(VideoDetailFragment.EXTRA_SCREEN_NAME, mScreenName);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_media, fragment).commit();
    }
}
