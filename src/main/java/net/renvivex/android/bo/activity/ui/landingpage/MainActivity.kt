/*
 * The landing screen hosts a navigation graph whose bottom bar switches between home, watch,
 * search, saved articles and settings. It also opens an article when a Wearable data item at
 * "/message" changes. onCreate registers the Wearable listener and then calls init. init inflates
 * the layout, takes the NavController and ConnectivityManager, attaches the connection and Play
 * services observers, shows the privacy prompt and rewires the bottom bar on each video section
 * emission. A network callback is registered in onResume and unregistered in onPause, and it
 * shares the displayedNoConnection flag with setObservers to decide when a "restored" message is
 * due.
 */
package net.renvivex.android.bo.activity.ui.landingpage

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.Wearable
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils
import net.renvivex.android.bo.activity.databinding.ActivityMainBinding
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.ui.commons.observer.ConnectionObserver
import net.renvivex.android.bo.activity.ui.commons.observer.PlayServicesObserver
import net.renvivex.android.bo.activity.ui.navigation.NavigationActivity
import net.renvivex.android.bo.activity.ui.navigation.SectionViewModel
import net.renvivex.android.bo.activity.ui.navigation.SectionViewModelFactory
import net.renvivex.android.bo.activity.ui.stream.LiveStreamActivity
import net.renvivex.android.bo.activity.utils.setFont
import net.renvivex.android.bo.activity.utils.setPrivacyLink
import timber.log.Timber

class MainActivity : BaseActivity() {
    lateinit var binding: ActivityMainBinding
    /**
     * Both observers are built in setObservers with this activity's lifecycle and the main layout,
     * so they can only exist after binding has been inflated in init.
     */
    private var connectionObserver: ConnectionObserver? = null
    private var playServicesObserver: PlayServicesObserver? = null

    /**
     * Created lazily through the factory on first access, which is the collect in init, so
     * resources and the application's repository are already available by then.
     */
    private val sectionViewModel: SectionViewModel by viewModels {
        SectionViewModelFactory(
            (MainApplication.applicationContext as MainApplication).sectionRepository,
            resources.getString(R.string.app_lang)
        )
    }

    /**
     * Used twice for the live stream screen: as the last segment of its screen name and as its GA
     * section value.
     */
    private val sectionLiveStream = "live-stream"
    /**
     * Written as true together with "breaking" when the breaking news prompt is accepted.
     */
    private val prefKeyClevertap = "clevertap"

    lateinit var navController: NavController
    /**
     * Assigned in init, which runs from onCreate, so it is ready before onResume registers a
     * callback on it.
     */
    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Reassigned on every onResume; onPause unregisters whichever instance is current, so
     * registrations and unregistrations stay paired one to one.
     */
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    /**
     * True while a missing connection is known: set when the activity starts offline or when
     * onLost fires, and cleared by the next onAvailable.
     */
    private var displayedNoConnection = false

    /**
     * Kept so onDestroy can remove the exact instance that onCreate added to the DataClient.
     */
    private var dataChangedListener: DataClient.OnDataChangedListener? = null

    /**
     * Last bottom bar item handled. It starts at 0, which matches no item, so the first tap on any
     * tab acts. Example: tapping search from 0 navigates and stores search, and tapping search
     * again does nothing.
     */
    var navItemId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each event in the buffer is checked on its own, so several matching changes in one
        // buffer each start an article screen.
        val listener = DataClient.OnDataChangedListener { dataEventBuffer ->
            dataEventBuffer.forEach { dataEvent ->

                if (dataEvent.type == DataEvent.TYPE_CHANGED) {
                    val dataMapItem = dataEvent.dataItem.uri.path
                    if (dataMapItem == "/message") {
                        val dataItem = dataEvent.dataItem
                        val uuid = DataMapItem.fromDataItem(dataItem).dataMap.getString("uuid")
                        @Suppress("UNUSED_VARIABLE") val isSave =
                            DataMapItem.fromDataItem(dataItem).dataMap.getBoolean("isSave")
                        val intent = Intent(this, ArticleDetailActivity::class.java)
                        intent.putExtra("article_uuid", uuid)
                        // NEW_TASK together with CLEAR_TASK clears the existing task, so the
                        // article screen becomes its root.
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                    }
                }
            }
        }
        dataChangedListener = listener
        Wearable.getDataClient(this).addListener(listener)
        init()
    }

    override fun onDestroy() {
        // Removing the saved listener stops wearable events from starting activities after this
        // one is gone.
        dataChangedListener?.let { Wearable.getDataClient(this).removeListener(it) }
        dataChangedListener = null
        super.onDestroy()
    }

    private fun init() {
        // binding must be set here before setObservers and displayPrivacyMessage, since both use
        // binding.mainConstraintLayout.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // The application context is used, so the service reference does not hold on to this
        // activity.
        connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        setObservers()

        // Display privacy message
        displayPrivacyMessage(binding.mainConstraintLayout)

        // Handle navigation bottom view
        lifecycleScope.launch {
            // Collection restarts each time the activity reaches STARTED, and every emission
            // installs a fresh item listener that captures the latest video section as it.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sectionViewModel.videoSection.collect {
                    val navView = binding.navView
                    navView.setOnItemSelectedListener { item ->
                        when (item.itemId) {
                            R.id.navigation_home -> {
                                // Pops back to mainFragment without removing it, and only when
                                // arriving from another tab, so repeated home taps leave the stack
                                // alone.
                                if (navItemId != R.id.navigation_home)
                                    navController.popBackStack(R.id.mainFragment, false)
                                navItemId = R.id.navigation_home
                                return@setOnItemSelectedListener true
                            }
                            R.id.navigation_watch -> {
                                // With a null section no navigation happens, but navItemId is
                                // still set to watch.
                                if (it != null) {
                                    // layoutPath is the section's layout followed by its path,
                                    // e.g. "/layout" and "/video" give "/layout/video".
                                    val bundle = bundleOf(
                                        "layoutPath" to it.section?.layout + it.section?.path,
                                        "screenName" to it.section?.screenName,
                                        "gaSection" to it.section?.gaSection,
                                        "gaSubSection" to it.section?.gaSubSection
                                    )
                                    if (navItemId != R.id.navigation_watch)
                                        navController.navigate(
                                            R.id.sectionFragment,
                                            bundle
                                        )
                                }
                                navItemId = R.id.navigation_watch
                                return@setOnItemSelectedListener true
                            }
                            R.id.navigation_search -> {
                                if (navItemId != R.id.navigation_search)
                                    navController.navigate(R.id.searchFragment)
                                navItemId = R.id.navigation_search
                                return@setOnItemSelectedListener true
                            }
                            R.id.navigation_saved_articles -> {
                                if (navItemId != R.id.navigation_saved_articles)
                                    navController.navigate(R.id.savedArticlesFragment)
                                navItemId = R.id.navigation_saved_articles
                                return@setOnItemSelectedListener true
                            }
                            R.id.navigation_settings -> {
                                if (navItemId != R.id.navigation_settings)
                                    navController.navigate(R.id.settingsHeaderFragment)
                                navItemId = R.id.navigation_settings
                                return@setOnItemSelectedListener true
                            }
                        }
                        // Returning false for an unknown id leaves that item unselected in the
                        // bar.
                        return@setOnItemSelectedListener false
                    }
                }
            }
        }
    }

    private fun setObservers() {
        connectionObserver =
            ConnectionObserver(this, lifecycle, binding.mainConstraintLayout)

        // Remember if the device has no web connection at start
        if (!DeviceUtils.hasNetworkConnection(this)) {
            displayedNoConnection = true
        }

        // Listen for Google play services availability
        playServicesObserver =
            PlayServicesObserver(this, lifecycle, binding.mainConstraintLayout)
    }

    override fun onResume() {
        super.onResume()
        // Registration reports networks that are already connected through onAvailable, so a loss
        // recorded earlier is answered with a restored message on resume.
        networkCallback = setupNetworkCallback()
    }

    override fun onPause() {
        super.onPause()
        // onResume always runs before onPause, so networkCallback has been assigned by the time it
        // is unregistered here.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    private fun displayPrivacyMessage(view: View) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The key comes from a string resource and is reused by the accept action, so accepting
        // hides the prompt on later launches.
        val hasAcceptedPrivacy =
            sharedPreferences.getBoolean(
                this.getString(R.string.accepted_privacy),
                false
            )

        if (!hasAcceptedPrivacy) {
            val snackbar =
                Snackbar.make(view, R.string.privacy_message, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.accept) {
                        val editor = sharedPreferences.edit()
                        editor.putBoolean(this.getString(R.string.accepted_privacy), true)
                        editor.apply()
                        // The breaking news prompt is only offered from this accept action, and
                        // only when app_lang is "ar".
                        if (resources.getString(R.string.app_lang) == "ar")
                            displayBreakingMessage(binding.topLayout)
                    }
            snackbar.setFont()
            snackbar.setPrivacyLink()
            snackbar.setTextColor(resources.getColor(R.color.textColor))
            snackbar.setActionTextColor(resources.getColor(R.color.textColor))
            snackbar.setBackgroundTint(resources.getColor(R.color.colorBackground))
            snackbar.show()
        }
    }

    private fun displayBreakingMessage(view: View) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val hasAcceptedBreaking =
            sharedPreferences.getBoolean(
                this.getString(R.string.showed_breaking),
                false
            )

        // The showed_breaking flag is written in onDismissed, so the prompt appears until it has
        // been dismissed once by any means, including its own action.
        if (!hasAcceptedBreaking) {
            val snackbar =
                Snackbar.make(view, R.string.enable_breaking_news, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.accept) {
                        val editor = sharedPreferences.edit()
                        // "breaking" and the clevertap key record the opt-in; they are separate
                        // from showed_breaking, which only records that the prompt was shown.
                        editor.putBoolean("breaking", true)
                        editor.putBoolean(prefKeyClevertap, true)
                        editor.apply()
                        // The subscription result is only logged; neither outcome changes the
                        // preferences written above.
                        FirebaseMessaging.getInstance().subscribeToTopic("breakingandroid")
                            .addOnCompleteListener { task ->
                                var msg = "fcm subscribed"
                                if (!task.isSuccessful) {
                                    msg = "fcm subscription failed"
                                }
                                Timber.d("fcm subscription status: %s", msg)
                            }
                    }
                    .addCallback(object : Snackbar.Callback() {

                        override fun onDismissed(
                            snackbar: Snackbar?,
                            event: Int
                        ) {
                            super.onDismissed(snackbar, event)
                            // On Android 13 and later, the notification permission is requested
                            // again on dismissal if it is still not granted, using request code
                            // 66.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                if (ContextCompat.checkSelfPermission(this@MainActivity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
                                    requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 66)
                            }
                            val editor = sharedPreferences.edit()
                            // Written for every dismissal event, whether from the action, a swipe
                            // or being replaced.
                            editor.putBoolean(this@MainActivity.getString(R.string.showed_breaking), true)
                            editor.apply()
                        }
                    })
            snackbar.setFont()
            snackbar.setPrivacyLink()
            snackbar.setTextColor(resources.getColor(R.color.textColor))
            snackbar.setActionTextColor(resources.getColor(R.color.textColor))
            snackbar.setBackgroundTint(resources.getColor(R.color.colorBackground))
            snackbar.show()

            // The permission is also requested as soon as the prompt appears; the check in
            // onDismissed skips a second request if it was granted in the meantime.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
                    requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 66)
            }

        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Opens the navigation screen on top of this one; this activity stays in the back
            // stack.
            R.id.action_menu -> {
                startActivity(Intent(this, NavigationActivity::class.java))
                true
            }

            R.id.action_live -> {
                val intent = Intent(this, LiveStreamActivity::class.java)
                // The screen name is built from app_lang, e.g. "ar" gives "/ar/live-stream", and
                // the GA subsection is left empty.
                intent.putExtra("section_name", resources.getString(R.string.live))
                intent.putExtra(
                    "section_screen_name",
                    "/" + resources.getString(R.string.app_lang) + "/" + sectionLiveStream
                )
                intent.putExtra("section_ga_section", sectionLiveStream)
                intent.putExtra("section_ga_subsection", "")
                startActivity(intent)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        try {
            // popBackStack returns false when nothing was popped, for example when mainFragment is
            // already on top, and then the activity finishes. Otherwise, selecting home moves the
            // bar and, through the item listener, sets navItemId to home.
            if (!navController.popBackStack(R.id.mainFragment, false))
                finish()
            else
                binding.navView.selectedItemId = R.id.navigation_home
        } catch (e: Exception) {
            Timber.e("Back press behavior failed.")
            finish()
        }
    }

    private fun setupNetworkCallback(): ConnectivityManager.NetworkCallback {
        // No capabilities are added beyond the builder's defaults before building the request.
        val builder = NetworkRequest.Builder()
        val networkCallback = object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {
                Timber.d("The network $network is available")
                // The restored message appears only after the activity started offline or a loss
                // was reported. The flag is cleared once the message is shown, so it appears
                // once per loss.
                if (displayedNoConnection) {
                    displayedNoConnection = false
                    val snackbar =
                        Snackbar.make(
                            binding.mainConstraintLayout,
                            R.string.connection_restored,
                            Snackbar.LENGTH_SHORT
                        )
                    snackbar.setTextColor(resources.getColor(android.R.color.white))
                    snackbar.setActionTextColor(resources.getColor(android.R.color.white))
                    snackbar.setBackgroundTint(resources.getColor(R.color.connection_green))
                    snackbar.show()
                }
            }

            // Every loss shows the red message, even when other networks remain available, and
            // arms the flag for the next onAvailable.
            override fun onLost(network: Network) {
                Timber.d("The network $network is lost")
                val snackbar =
                    Snackbar.make(
                        binding.mainConstraintLayout,
                        R.string.error_no_connection,
                        Snackbar.LENGTH_LONG
                    )
                snackbar.setTextColor(resources.getColor(android.R.color.white))
                snackbar.setActionTextColor(resources.getColor(android.R.color.white))
                snackbar.setBackgroundTint(resources.getColor(R.color.red))
                snackbar.show()
                displayedNoConnection = true
            }

            // Capability and link changes are only logged and never touch displayedNoConnection.
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                Timber.d("The network $network capabilities changed")
            }

            override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                Timber.d("The network $network properties changed")
            }
        }

        connectivityManager.registerNetworkCallback(
            builder.build(),
            networkCallback
        )

        // Returned so that onResume can store it for the matching unregister in onPause.
        return networkCallback
    }
}
