/*
 * Holds compile-time constants so that code writing a preference, bundle entry or event and code
 * reading it use the same literal. Changing a value here means reads of data already stored under
 * the old key no longer find it.
 */
package net.renvivex.android.bo.activity.ui.commons.utils

/**
 * MessagingShared.trackTopicAnalytics reports these two values as the on/off state of each
 * subscription.
 */
const val stateOn = "on"
const val stateOff = "off"

/** SharedPreferences Keys */
const val prefKeyTheme = "theme"
const val prefKeySystemTheme = "system_theme"
/**
 * MessagingShared reads both flags with false as the default, so a key that was never written
 * counts as unsubscribed.
 */
const val prefKeyBreaking = "breaking-alhadath"
const val prefKeyClevertap = "clevertap"

/**
 * trackTopicAnalytics reads this key and falls back to "Light".
 */
const val APP_MODE_THEME = "APP_MODE_THEME"

const val KEY_FIRST_RUN = "first_run"
const val KEY_GA = "google_analytics"
const val KEY_GA_SECTION = "gaSection"
const val KEY_GA_SUBSECTION = "gaSubSection"
const val KEY_SECTION_TITLE = "sectionTitle"
const val KEY_SCREEN_NAME = "screenName"
const val KEY_LAYOUT_PATH = "layoutPath"

const val MILESTONE_25 = "milestone25"
const val MILESTONE_50 = "milestone50"
const val MILESTONE_75 = "milestone75"
const val MILESTONE_95 = "milestone95+"
const val EVENT_PLAYS = "plays"

const val PLAYER_CURRENT_POSITION = "PLAYER_CURRENT_POSITION"
const val ARTICLE_ID_KEY = "ARTICLE_ID_KEY"
const val ARTICLE_COMPONENT_ID_KEY = "ARTICLE_COMPONENT_ID_KEY"
const val ARTICLE_VIDEO_KEY = "ARTICLE_VIDEO_KEY"
const val ARTICLE_DETAILS_SOURCE = "ARTICLE_DETAILS_SOURCE"
const val IS_FULL_SCREEN = "IS_FULL_SCREEN"
const val MESSAGING_ACCOUNT_SWITCHED = "MESSAGING_ACCOUNT_SWITCHED"

/**
 * initFireBaseOldConfig registers a second FirebaseApp under this name, so it must differ from the
 * default app's name.
 */
const val OLD_FIREBASE_INSTANCE_NAME = "old"


const val EXTRA_SECTION_NAME = "section_name"
const val EXTRA_SECTION_TITLE = "section_title"
const val EXTRA_SCREEN_NAME = "section_screen_name"
const val EXTRA_GA_SUBSECTION = "section_ga_subsection"
const val EXTRA_GA_SECTION = "section_ga_section"
const val EXTRA_LAYOUT_PATH = "layout_path"

const val FLEXIBLE_UPDATE_REQUEST_CODE = 1002




const val IS_SKIPPED ="IS_SKIPPED"
const val IS_IN_UPDATE_SKIPPED ="IS_IN_UPDATE_SKIPPED"
const val UPDATED_VERSION ="UPDATED_VERSION"
