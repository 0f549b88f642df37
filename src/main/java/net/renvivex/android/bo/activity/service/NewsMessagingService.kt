package net.renvivex.android.bo.activity.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.media.RingtoneManager
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.preference.PreferenceManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlinx.coroutines.flow.MutableStateFlow

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.ui.breaking.BreakingNewsActivity
import net.renvivex.android.bo.activity.ui.landingpage.MainActivity

import timber.log.Timber

/**
 * Handle notification messages via Clever Tap
 */
class NewsMessagingService : FirebaseMessagingService() {
  /**
   * Set to true on every custom (non-Clever Tap) payload and never reset here. A StateFlow does
   * not re-emit an equal value, so a collector must reset it to false to notice the next update.
   */
  companion object {
    private val TAG = "NewsMessagingService"
    const val MESSAGE = "message"
    const val SMALL_IMAGE = "thumbImageUrl"
    const val LARGE_IMAGE = "imageUrl"
    val updateBreakingNews = MutableStateFlow(false)
    private const val LAST_SOUND_TIME = "last_notification_sound_time"
  }

  /**
   * Called when a new FCM token is issued; registers it with Clever Tap.
   */
  override fun onNewToken(token: String) {
    super.onNewToken(token)
    val cleverTap = CleverTapAPI.getDefaultInstance(this)
    // The default instance can be null, and then the token is not registered.
    cleverTap?.pushFcmRegistrationId(token, true)
  }

  /**
   * Handle Push notifications received from Clever Tap
   */
  override fun onMessageReceived(message: RemoteMessage) {
    try {
      // Only data payloads are handled; a message with an empty data map is ignored.
      if (message.data.isNotEmpty()) {
        // Clever Tap reads the payload from a Bundle, so the data map is copied into one.
        val extras = Bundle()
        for ((key, value) in message.data) {
          extras.putString(key, value)
        }
        val info = CleverTapAPI.getNotificationInfo(extras)
        // From clever Tap Dashboard
        if (info.fromCleverTap) {
          CleverTapAPI.createNotification(applicationContext, extras)
        }
        // Custom Payload of POST request
        else {
          updateBreakingNews.value = true
          // A missing key becomes the text "null" here, not a null value, because toString() is
          // called on the lookup result.
          sendNotification(
            message.data["message"].toString(),
            message.data["thumbImageUrl"].toString(),
            message.data["imageUrl"].toString(),
            applicationContext
          )
        }
        Timber.d("onReceived Message Called")
      }
    } catch (t: Throwable) {
      Timber.d(t, "Error parsing FCM message")
    }
  }

  /**
   * Build custom notification for push notification
   */
  @Suppress("DEPRECATION")
  private fun sendNotification(
    notification: String,
    smallImageUrl: String,
    largeImageUrl: String,
    context: Context
  ) {
    val now = System.currentTimeMillis()
    val bigText = NotificationCompat.BigTextStyle()
    val breakingTitle = context.getString(R.string.title_activity_breaking_news)
    val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
    val bundle = ai.metaData
    val parentIntent = Intent(this, MainActivity::class.java)
    val intent = Intent(this, BreakingNewsActivity::class.java)
    intent.putExtra("BREAKING_TITLE_KEY", breakingTitle)
    // MainActivity sits below BreakingNewsActivity, so Back from the breaking news screen returns
    // to the main screen.
    val builder = TaskStackBuilder.create(this).run {
      // Add the intent, which inflates the back stack
      addNextIntent(parentIntent)
      addNextIntent(intent)
    }
    // Get the PendingIntent containing the entire back stack
    val resultPendingIntent: PendingIntent? =
      builder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    bigText.setBigContentTitle(breakingTitle)
    bigText.bigText(notification)
    val iconLogo = BitmapFactory.decodeResource(resources, R.drawable.ic_breaking2)
    val largeIcon = BitmapFactory.decodeResource(resources, R.drawable.breaking)

    // load the remote image into a target so we can get the bitmap
    var loadedBitmap: Bitmap? = null
    Glide.with(this).asBitmap().load(largeImageUrl).into(object : CustomTarget<Bitmap>() {
      override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        loadedBitmap = resource
      }

      override fun onLoadCleared(placeholder: Drawable?) {
      }
    })
    //value cannot be accessed sometimes, so getting default value
    val richBitmap = largeIcon

    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    val channelId = resources.getString(R.string.breaking_news_channel_id)
    val notificationBuilder = NotificationCompat.Builder(this, channelId)
      .setContentIntent(resultPendingIntent)
      .setSmallIcon(R.drawable.ic_notification)
      .setLargeIcon(iconLogo)
      .setContentTitle(resources.getString(R.string.breaking_news))
      .setContentText(notification)
      .setAutoCancel(true)
      .setSound(defaultSoundUri)
      .setStyle(bigText)
      .setStyle(NotificationCompat.BigPictureStyle().bigPicture(richBitmap).bigLargeIcon(null as Icon?))
      .setPriority(NotificationCompat.PRIORITY_MAX)

    val notificationManager =
      NotificationManagerCompat.from(this)
    // Cancel and notify both use id 1, so each breaking notification replaces the previous one.
    notificationManager.cancel(1)

    /*
    * Check the last time a notification sound was played. It should not play within
    * five seconds
    */
    val timeDiff = now - getLastNotificationSoundTime()
    // Throttles sound to one every 5 seconds. With the last sound at 7000 and now at 10000, the
    // difference of 3000 keeps this one silent. The stored time is not updated, so the window
    // counts from the last audible notification.
    if (timeDiff > 5000L) {
      notificationBuilder.setSilent(false)
      // Save the last time the sound was played
      setLastNotificationSoundTime(now)
    } else {
      notificationBuilder.setSilent(true)
    }

    // Build and notify
    notificationManager.notify(1, notificationBuilder.build())

  }

  /** When a breaking notification last played its sound, kept in the default preferences; 0 before the first. */
  private fun getLastNotificationSoundTime(): Long =
    PreferenceManager.getDefaultSharedPreferences(this).getLong(LAST_SOUND_TIME, 0L)

  private fun setLastNotificationSoundTime(time: Long) =
    PreferenceManager.getDefaultSharedPreferences(this).edit().putLong(LAST_SOUND_TIME, time).apply()

  override fun onDeletedMessages() {
    super.onDeletedMessages()
  }

}
