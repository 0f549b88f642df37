/*
 * Static helpers for push messaging. They post a breaking-news notification, broadcast a message
 * to the UI, and manage topic subscriptions along with a token saved in the default shared
 * preferences. registerGcmToken is the entry point: with a non-empty token it either subscribes to
 * topics and saves the token, or unsubscribes from the FCM topics and removes the saved token.
 * generateNotification reads its ringtone and vibration choices from those same preferences.
 */
package net.renvivex.android.bo.activity.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.renvivex.android.bo.activity.BreakingNewsActivity;
import net.renvivex.android.bo.activity.R;

public final class GCMCommonUtilities {

    public static final String MESSAGE_INTENT_PARAM = "breakNews";
    public static final String FULLNEWS_INTENT_PARAM = "fullbrknews";
    public static final String TAG_SNS_REGISTER = "tag_sns_register";
    public static final String GCM_TOKEN = "gcm_token";
    public static final String DEVICE_ANDROID = "android";

    public static final String EXTRA_MESSAGE = "message";
    static final String TAG = "GCMCommonUtilities";

    /**
     * No initial delay, then one vibration lasting 3000 ms.
     */
    public static long[] VIBRATION_PATTERN = {0, 3 * 1000};

    /**
     * Notifies UI to display a message.
     *
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // The action string comes from resources, and receivers registered for that action get the
        // text under EXTRA_MESSAGE.
        String action = context.getResources().getString(R.string.gcm_display_message_action);
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    /**
     * Issues a notification to inform the user that server has sent a message.
     */
    public static void generateNotification(Context context, String message, String intentparam) {
        long when = System.currentTimeMillis();
        String title = context.getString(R.string.app_name);
        String strMessage = "";
        Notification notification;
        try {
            // The round trip through UTF-8 bytes gives back the same text; if the charset were
            // refused, strMessage would stay empty and the notification would show blank text.
            strMessage = new String(message.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "", e);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // The cast requires the launcher icon to resolve to a BitmapDrawable.
        Bitmap icon = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.setBigContentTitle(context.getString(R.string.title_activity_breaking_news));
        bigStyle.setSummaryText(strMessage);

        // Prepare intent which is triggered if the notification is selected
        Intent intent = new Intent(context, BreakingNewsActivity.class);

        // The caller's intentparam is used as the extra key, so BreakingNewsActivity must read the
        // message under that same key.
        intent.putExtra(intentparam, strMessage);

        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // replaces any task already open for it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Every notification uses request code 0 with FLAG_UPDATE_CURRENT, so each new message
        // overwrites the extras of the one shared PendingIntent. Tapping an older notification
        // therefore opens the newest message.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String channelId = context.getString(R.string.breaking_news_channel_id);
        // Notification channels exist only from Android O onward; creating a channel that already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager channelManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            channelManager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.renvivex_breaking), NotificationManager.IMPORTANCE_HIGH));
        }
        // The sound is the user's chosen ringtone, or the system default ringtone when no
        // preference is stored.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setContentText(strMessage)
                .setWhen(when)
                .setSound(Uri.parse(prefs.getString("notifications_new_message_ringtone",
                        android.provider.Settings.System.DEFAULT_RINGTONE_URI.toString())))
                .setAutoCancel(true);

        boolean shouldVibrate = prefs.getBoolean("notifications_new_message_vibrate", false);
        if (shouldVibrate) {
            notificationBuilder.setVibrate(VIBRATION_PATTERN);
        }
        notificationBuilder.setStyle(bigStyle);
        notificationBuilder.setContentIntent(pIntent);
        notification = notificationBuilder.build();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 means each new notification replaces the previous one instead of
        // stacking.
        mNotificationManager.notify(0, notification);

    }

    public static void registerGcmToken(String token, boolean isUnSubscribe, Context context) {
        if (token != null && !token.isEmpty()) {
            // The two arrays have different roles: subscribing leaves every gcm_topics entry and
            // joins every fcm_topics entry, while unsubscribing drops only the fcm_topics entries.
            String[] topics = context.getResources().getStringArray(R.array.gcm_topics);
            String[] fcmtopics = context.getResources().getStringArray(R.array.fcm_topics);
            try {
                if (isUnSubscribe) {
                    unSubscribeTopics(fcmtopics);
                    removeToken(context);
                } else {
                    subscribeTopics(topics, fcmtopics);
                    saveToken(context, token);
                }
            } catch (IOException e) {
                // If an IOException is raised, the token is neither saved nor removed.
                e.printStackTrace();
            }
        }
    }

    public static void subscribeTopics(String[] topics, String[] fcmtopics) throws IOException {
        unSubscribeTopics(topics);
        for (String topic : fcmtopics) {
            // Each call returns at once; the subscription completes in the background and its
            // outcome is not checked here.
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }

    public static void unSubscribeTopics(String[] fcmtopics) throws IOException {
        for (String topic : fcmtopics)
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }


    private static void saveToken(Context context, String token) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // apply writes to disk asynchronously, and the in-memory preferences show the new token
        // immediately.
        prefs.edit().putString(GCM_TOKEN, token).apply();
    }

    private static void removeToken(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().remove(GCM_TOKEN).apply();
    }
}
