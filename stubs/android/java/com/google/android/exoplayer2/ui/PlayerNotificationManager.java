// Stand-in for ExoPlayer's PlayerNotificationManager in its old (exoplayer 2.9-2.11) API, which no
// served exoplayer-ui has (exoplayer-ui is not on the class path): a small working version. While
// the player has media to play (buffering or ready, once playback was asked for) it posts a
// media-style notification through NotificationManagerCompat and tells the listener
// onNotificationStarted once; when the player stops, ends or is removed it cancels the
// notification and tells onNotificationCancelled. Delegates to the served exoplayer 2.14.2 Player.
package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.exoplayer2.Player;

public class PlayerNotificationManager {

    public interface MediaDescriptionAdapter {
        CharSequence getCurrentContentTitle(Player player);

        @Nullable
        PendingIntent createCurrentContentIntent(Player player);

        @Nullable
        CharSequence getCurrentContentText(Player player);

        /** Returns the icon now, or null and hands it to callback later. */
        @Nullable
        Bitmap getCurrentLargeIcon(Player player, BitmapCallback callback);
    }

    public interface NotificationListener {
        void onNotificationStarted(int notificationId, Notification notification);

        void onNotificationCancelled(int notificationId);
    }

    /** Delivers a large icon loaded after getCurrentLargeIcon returned. */
    public final class BitmapCallback {
        private final Player player;

        private BitmapCallback(Player player) {
            this.player = player;
        }

        public void onBitmap(Bitmap bitmap) {
            handler.post(() -> {
                if (player == PlayerNotificationManager.this.player && started) {
                    post(bitmap);
                }
            });
        }
    }

    private final Context context;
    private final String channelId;
    private final int notificationId;
    private final MediaDescriptionAdapter adapter;
    private final NotificationManagerCompat notificationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onEvents(Player player, Player.Events events) {
            update();
        }
    };
    @Nullable private NotificationListener notificationListener;
    private int smallIcon;
    @Nullable private Player player;
    private boolean started;

    public PlayerNotificationManager(Context context, String channelId, int notificationId,
            MediaDescriptionAdapter adapter) {
        this.context = context.getApplicationContext();
        this.channelId = channelId;
        this.notificationId = notificationId;
        this.adapter = adapter;
        this.notificationManager = NotificationManagerCompat.from(this.context);
        this.smallIcon = this.context.getApplicationInfo().icon;
    }

    /** Creates the channel (name from a string resource, low importance) and the manager. */
    public static PlayerNotificationManager createWithNotificationChannel(Context context,
            String channelId, int channelName, int notificationId, MediaDescriptionAdapter adapter) {
        NotificationManagerCompat.from(context).createNotificationChannel(
                new NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_LOW)
                        .setName(context.getString(channelName))
                        .build());
        return new PlayerNotificationManager(context, channelId, notificationId, adapter);
    }

    public void setNotificationListener(@Nullable NotificationListener listener) {
        notificationListener = listener;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        if (started) {
            update();
        }
    }

    /** Follows player (null to stop following the current one, which cancels the notification). */
    public void setPlayer(@Nullable Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
        }
        update();
    }

    private void update() {
        if (player != null && shouldShow(player)) {
            post(adapter.getCurrentLargeIcon(player, new BitmapCallback(player)));
        } else if (started) {
            started = false;
            notificationManager.cancel(notificationId);
            if (notificationListener != null) {
                notificationListener.onNotificationCancelled(notificationId);
            }
        }
    }

    private boolean shouldShow(Player player) {
        int state = player.getPlaybackState();
        boolean active = state == Player.STATE_BUFFERING || state == Player.STATE_READY;
        return active && (started || player.getPlayWhenReady());
    }

    private void post(@Nullable Bitmap largeIcon) {
        boolean playing = player.getPlayWhenReady();
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(adapter.getCurrentContentTitle(player))
                .setContentText(adapter.getCurrentContentText(player))
                .setContentIntent(adapter.createCurrentContentIntent(player))
                .setLargeIcon(largeIcon)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle())
                .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setOngoing(playing)
                .build();
        notificationManager.notify(notificationId, notification);
        if (!started) {
            started = true;
            if (notificationListener != null) {
                notificationListener.onNotificationStarted(notificationId, notification);
            }
        }
    }
}
