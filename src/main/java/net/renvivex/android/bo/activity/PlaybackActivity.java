/*
 * Hosts the video player screen and turns gamepad input into playback commands. onCreate forwards
 * four intent extras as arguments to the playback fragment found by its tag, and both input
 * handlers then call that same fragment reference. Shoulder buttons are handled as key events and
 * analog triggers as motion events, and the triggers share one pressed flag. The activity finishes
 * itself when it stops.
 */
package net.renvivex.android.bo.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.renvivex.android.bo.activity.fragment.PlaybackFragment;

/**
 * PlaybackActivity for playing videos.
 */
public class PlaybackActivity extends FragmentActivity {

    /**
     * Trigger hysteresis: a press counts above 0.5 and is released only when both axes fall below
     * 0.45. For example, an axis that rises to 0.6 fires once, and a dip to 0.48 does not rearm
     * it, so jitter near the threshold cannot repeat the command.
     */
    private static final float GAMEPAD_TRIGGER_INTENSITY_ON = 0.5f;
    private static final float GAMEPAD_TRIGGER_INTENSITY_OFF = 0.45f;

    private PlaybackFragment mPlaybackFragment;
    /**
     * One flag covers both triggers. While either trigger counts as held, neither can fire again
     * until both axes drop below the off level.
     */
    private boolean gamepadTriggerPressed = false;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        final String videoUrl = getIntent().getStringExtra("video_url");
        final String videoScreenName = getIntent().getStringExtra("video_screen_name");
        final String videoGaSection = getIntent().getStringExtra("video_ga_section");
        final String videoGaSubsection = getIntent().getStringExtra("video_ga_subsection");
        // The lookup runs after setContentView. Arguments are set, and mPlaybackFragment assigned,
        // only when the tagged fragment is a PlaybackFragment.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(R.string.playback_tag));
        if (fragment instanceof PlaybackFragment) {
            mPlaybackFragment = (PlaybackFragment)fragment;
            // Each extra is forwarded under the key it arrived with, and an absent extra is stored
            // as null.
            Bundle args = new Bundle();
            args.putString("video_url", videoUrl);
            args.putString("video_screen_name", videoScreenName);
            args.putString("video_ga_section", videoGaSection);
            args.putString("video_ga_subsection", videoGaSubsection);
            mPlaybackFragment.setArguments(args);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing in onStop removes the activity once it is no longer visible, so later playback
        // needs a new launch.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // R1 and L1 return true, so super never receives them. L2 and R2 act on the fragment and
        // then still fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            // Skip to next
            mPlaybackFragment.skipToNext();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            // Skip to previous
            mPlaybackFragment.skipToPrevious();
            return true;

            // L2 and R2 buttons on Gamepad
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            mPlaybackFragment.rewind();
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            mPlaybackFragment.fastForward();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Triggers on gamepad
        if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) > GAMEPAD_TRIGGER_INTENSITY_ON && !gamepadTriggerPressed) {
            mPlaybackFragment.rewind();
            gamepadTriggerPressed = true;
        } else if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER) > GAMEPAD_TRIGGER_INTENSITY_ON && !gamepadTriggerPressed) {
            mPlaybackFragment.fastForward();
            gamepadTriggerPressed = true;
        } else if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) < GAMEPAD_TRIGGER_INTENSITY_OFF
                && event.getAxisValue(MotionEvent.AXIS_RTRIGGER) < GAMEPAD_TRIGGER_INTENSITY_OFF) {
            gamepadTriggerPressed = false;
        }
        // Every motion event is still passed to super, whether or not a trigger acted.
        return super.onGenericMotionEvent(event);
    }
}
