/*
 * Extension functions on NotificationManagerCompat that build and post a high-priority
 * notification whose tap opens ArticleDetailActivity. One variant takes a title, text and a
 * drawable, which it shows as both the large icon and the expanded big picture. The other variant
 * takes caller-supplied RemoteViews for the collapsed and expanded layouts. The channel id is
 * passed as a string resource and resolved through the given context.
 */
package net.renvivex.android.bo.activity.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.BigPictureStyle
import androidx.core.app.NotificationManagerCompat
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity

fun NotificationManagerCompat.showNotification(
        context: Context,
        @StringRes notificationChannelId: Int,
        title: String,
        message: String,
        @DrawableRes smallIcon: Int,
        notificationId: Int,
        notificationImage: Int
) {
    val intent = Intent(MainApplication.applicationContext, ArticleDetailActivity::class.java)
    // The notification id is also the PendingIntent request code, so each id gets its own
    // PendingIntent, and FLAG_UPDATE_CURRENT refreshes an existing one for the same id; the intent
    // carries no extras.
    val pendingIntent = PendingIntent.getActivity(MainApplication.applicationContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    // The drawable is decoded once, and the same bitmap serves as both the big picture and the
    // large icon.
    val largeBmp = BitmapFactory.decodeResource(MainApplication.applicationContext.resources, notificationImage)
    val style: BigPictureStyle = BigPictureStyle().bigPicture(largeBmp)
    val builder = NotificationCompat.Builder(context, context.getString(notificationChannelId))
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(smallIcon)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setStyle(style)
            .setLargeIcon(largeBmp)

    // Show the notification
    notify(notificationId, builder.build())
}

fun NotificationManagerCompat.showCustomNotification(
        context: Context,
        @StringRes notificationChannelId: Int,
        @DrawableRes smallIcon: Int,
        notificationLayout: RemoteViews,
        expandedNotificationLayout: RemoteViews,
        notificationId: Int
) {
    val intent = Intent(MainApplication.applicationContext, ArticleDetailActivity::class.java)
    val pendingIntent = PendingIntent.getActivity(MainApplication.applicationContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    // Unlike showNotification, auto-cancel is not set here, so tapping does not dismiss the
    // notification.
    val builder = NotificationCompat.Builder(context, context.getString(notificationChannelId))
            .setSmallIcon(smallIcon)
            .setCustomContentView(notificationLayout)
            .setCustomBigContentView(expandedNotificationLayout)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
    // Show the notification
    notify(notificationId, builder.build())
}
