/*
 * Plays a bundled intro video and, when it ends, hands off to MainActivity. On the way, it creates
 * two notification channels, applies night mode from stored preferences, registers for CleverTap
 * push clicks and refreshes the sections store. onCreate builds the player, and onStop releases it
 * and detaches it from the view. onStart rebuilds it only when the view has no player, so
 * returning from the background replays the video from the start. Reaching the ended state is the
 * only route to MainActivity, while a clicked push opens ArticleDetailActivity instead.
 */
package net.renvivex.android.bo.activity.ui.landingpage

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.preference.PreferenceManager
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener
import com.dropbox.android.external.store4.fresh
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils
import net.renvivex.android.bo.activity.databinding.ActivityIntroBinding
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.commons.observer.AnalyticsObserver
import net.renvivex.android.bo.activity.ui.navigation.SectionViewModel
import net.renvivex.android.bo.activity.ui.navigation.SectionViewModelFactory

class IntroActivity : AppCompatActivity(), CTPushNotificationListener {
    private lateinit var player: ExoPlayer
    private lateinit var binding: ActivityIntroBinding
    /**
     * Created lazily on first access; the factory gets the application's section repository and
     * the app_lang string.
     */
    private val sectionViewModel: SectionViewModel by viewModels { 
        SectionViewModelFactory(
            (MainApplication.applicationContext as MainApplication).sectionRepository,
            getString(R.string.app_lang)
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        createBreakingChannel()
        createClevertapChannel()
        CleverTapAPI.getDefaultInstance(applicationContext)?.setCTPushNotificationListener(this)
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // first_run defaults to true when the key is absent, so a fresh install takes the first
        // branch below.
        val firstRun = sharedPreferences.getBoolean("first_run", true)
        val systemTheme = sharedPreferences.getBoolean("system_theme", false)
        val theme = sharedPreferences.getBoolean("theme", false)
        // First run wins over the saved theme keys: it follows the system and turns analytics on.
        // After that, system_theme true follows the system; otherwise theme picks the mode, so
        // system_theme false with theme true gives MODE_NIGHT_YES.
        if (firstRun) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            sharedPreferences.edit().putBoolean("first_run", false).apply()
            sharedPreferences.edit().putBoolean("google_analytics", true).apply()
            FirebaseAnalytics.getInstance(MainApplication.applicationContext).setAnalyticsCollectionEnabled(true)
        } else if (systemTheme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } else {
            if (theme) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
        // Refresh the sections store while started, when the device is online
        lifecycleScope.launch {
            // The block runs each time the activity reaches STARTED and is cancelled below it, so
            // every return to the foreground while online asks the store to fetch fresh sections.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (DeviceUtils.hasNetworkConnection(MainApplication.applicationContext)) {
                    sectionViewModel.sectionsStore.fresh(resources.getString(R.string.app_lang))
                }
            }
        }
        // Attaching the player here means the onStart that follows finds one on the view and does
        // not build a second.
        initializePlayerAndSession()
    }

    private fun startMainActivity() {
        // Frees the player's decoders before leaving. finish runs before startActivity, so this
        // activity is not left in the back stack.
        player.release()
        finish()
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
    }

    public override fun onResume() {
        super.onResume()
        binding.playerView.onResume()
        val context = this@IntroActivity
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Defaults to false, so the observer is built only once the opt-in was stored, for example
        // by the first-run branch. The instance is bound to this lifecycle and not kept in a
        // field.
        val enabled = sharedPreferences.getBoolean("google_analytics", false)
        if (enabled) {
            AnalyticsObserver(
                context,
                lifecycle,
                "/intro_video",
                "",
                "",
                "",
                "",
                null,
                null,
                null,
                null,
                null,
                null,
                false
            )
        }
    }

    public override fun onPause() {
        super.onPause()
        binding.playerView.onPause()
    }

    public override fun onStart() {
        super.onStart()
        // After onStop clears the view's player, this is where a new one is built.
        if (binding.playerView.player == null) {
            initializePlayerAndSession()
        }
    }

    public override fun onStop() {
        super.onStop()
        // The lateinit field still points at the released player until onStart replaces it.
        player.release()
        binding.playerView.player = null
    }

    private fun initializePlayerAndSession() {
        player = ExoPlayer.Builder(this)
            .setAudioAttributes(AudioAttributes.DEFAULT, true)
            .build()
        binding.playerView.player = player
        player.addListener(object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Ending playback is the sole trigger for moving on, so a video that never ends
                // keeps the user here.
                if (playbackState == Player.STATE_ENDED) {
                    startMainActivity()
                }
            }
        })
        val uri: Uri = RawResourceDataSource.buildRawResourceUri(R.raw.intro)
        setMediaItem(uri)
        // Setting playWhenReady before prepare makes playback begin as soon as enough is buffered.
        player.playWhenReady = true
        player.prepare()
    }

    private fun setMediaItem(uri: Uri) {
        val item = MediaItem.fromUri(uri)
        player.setMediaItem(item)
    }

    /**
     * Runs on every launch. Re-creating a channel with an existing id keeps the user's importance
     * choice and only updates its name and description.
     */
    private fun createBreakingChannel() {
        val id = resources.getString(R.string.breaking_news_channel_id)
        val name: CharSequence = getString(R.string.renvivex_breaking)
        val description = getString(R.string.renvivex_breaking)
        // HIGH lets breaking news make sound and show as heads-up, while the CleverTap channel
        // uses DEFAULT.
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(id, name, importance)
        channel.description = description
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    private fun createClevertapChannel() {
        val id = resources.getString(R.string.clevertap_channel_id)
        val name: CharSequence = getString(R.string.personalized_notifications)
        val description = getString(R.string.personalized_notifications)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(id, name, importance)
        channel.description = description
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Reads the deep link stored under "wzrk_dl" and passes it as "article_uri". The article
     * screen opens on top of this activity, which is not finished here.
     */
    override fun onNotificationClickedPayloadReceived(payload: HashMap<String, Any>?) {
        val intent = Intent(this, ArticleDetailActivity::class.java)
        intent.putExtra("article_uri", payload?.get("wzrk_dl").toString())
        startActivity(intent)
    }
}
