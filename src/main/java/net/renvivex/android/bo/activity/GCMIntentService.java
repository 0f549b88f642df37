/*
 * Handles Firebase Cloud Messaging events. A refreshed token is passed to GCMCommonUtilities for
 * registration only when a non-empty "gcm_token" is already stored in the default shared
 * preferences. A data message whose "source" equals "Insider" is handed to the Insider SDK. Any
 * other message that carries a "message" entry becomes a breaking-news notification on channel
 * "11"; tapping it opens BreakingNewsActivity on top of its declared parent stack.
 */
package net.renvivex.android.bo.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.useinsider.insider.Insider;

import java.util.Map;

import net.renvivex.android.bo.activity.utils.GCMCommonUtilities;

public class GCMIntentService extends FirebaseMessagingService {
    private static final String MESSAGE = "message";
    private static final String INSIDER = "Insider";
    private static final String TAG = "GCMIntentService";
    private static final String INSIDER_SOURCE = "source";
    private static final String PARAMS = "params";
    /**
     * The same id is used to build the notification and to create the channel, so the two must
     * match for the notification to be posted on that channel.
     */
    private static final String CHANNEL_ID = "11";

    /**
     * The empty-string default means that a missing key and an empty stored token both skip
     * registration.
     */
    @Override
    public void onNewToken(String s) {
        // only re-register when a token has already been stored
        if(!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(
                "gcm_token",
                ""
        ).isEmpty()){
            //register token to aa service
            GCMCommonUtilities.registerGcmToken(s, false, getApplicationContext());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if(remoteMessage != null){
            // containsKey runs first so equals is never called on a missing value. The match is
            // case-sensitive, so any other spelling takes the else branch.
            if(remoteMessage.getData().containsKey(INSIDER_SOURCE) &&
                    remoteMessage.getData().get(INSIDER_SOURCE).equals(INSIDER)){
                //This will check if notification sent from Insider
                Insider.Instance.handleFCMNotification(getApplicationContext(), remoteMessage);
            }else {
                Map<String, String> data = remoteMessage.getData();
                if(data != null){
                    // Messages without a "message" entry produce no notification.
                    if(data.get(MESSAGE) != null) {
                        sendNotification(data.get(MESSAGE) + "", getApplicationContext());
                    }
                }

            }
        }
    }

    private void sendNotification(String messageBody, Context context)  {
        Intent intent = new Intent(this, BreakingNewsActivity.class);
        // If BreakingNewsActivity is already in the task, the activities above it are cleared
        // instead of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The parent activities declared for BreakingNewsActivity are placed below it, so pressing
        // back after a tap goes to the parent rather than leaving the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(BreakingNewsActivity.class);
        stackBuilder.addNextIntent(intent);

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares and updates one
        // PendingIntent.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        // The expanded view shows the breaking-news title, while the collapsed view uses the app
        // name set on the builder below.
        bigStyle.setBigContentTitle(context.getString(R.string.title_activity_breaking_news));
        bigStyle.bigText(messageBody);
        BitmapDrawable bd = (BitmapDrawable)context.getResources().getDrawable(R.mipmap.ic_launcher);
        bd.getBitmap();

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setStyle(bigStyle)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // an existing channel keeps the user's settings
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getString(R.string.channel_breaking_news), NotificationManager.IMPORTANCE_DEFAULT));

        // The fixed id 0 makes each new message replace the previous notification rather than add
        // another one.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
