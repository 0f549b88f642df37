/*
 * Extension helpers used across activities, fragments and views: starting activities, fragment
 * transactions, Glide image loading on webp and resized URLs, bottom sheet toggling, right-to-left
 * forcing, text scaling, scroll percentages, relative time phrases, link spans and fonts. Several
 * helpers read resources through MainApplication.applicationContext, so that context must exist
 * before they run. The time helpers compare R.string.app_lang with language strings and index the
 * timeUnits, timeUnits2 and timeUnits3 arrays by one shared position: 0 week, 1 day, 2 hour, 3
 * minute, 4 second. Image URLs pass through webpUrl first and getResizedImage second, so size
 * parameters always follow the format parameter.
 */
@file:JvmName("ExtensionsKt")

package net.renvivex.android.bo.activity.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.util.LinkifyCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

import kotlin.math.ceil

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.Dimension
import net.renvivex.android.bo.activity.ui.commons.util.AnalyticsUtils
import net.renvivex.android.bo.activity.ui.components.ArticleBodyComponent

import org.joda.time.DateTime

import timber.log.Timber

/*inline function with reified type to access the class type at runtime*/
inline fun <reified T : Activity> Context.startNewActivity(block: Intent.() -> Unit = {}) {
    // The reified T resolves to a concrete class at each call site. The block runs on the new
    // Intent before startActivity, so extras set in it reach the started activity.
    val intent = Intent(this, T::class.java).apply(block)
    startActivity(intent)
}

/**
 * adapterPosition is read when the click happens, not when the listener is set, so a reused holder
 * reports its current position. Returning the holder lets this chain inside onCreateViewHolder.
 */
fun <T : RecyclerView.ViewHolder> T.listen(event: (position: Int) -> Unit): T {
    itemView.setOnClickListener {
        event.invoke(adapterPosition)
    }
    return this
}

/*set image from an image url using glide framework*/
fun AppCompatImageView.loadImageUrl(context: Context, imageUrl: String?, width: Int, height: Int, placeholder: Int) {
    // A square target loads a 500x500 webp; any other shape loads the webp at full size. Example:
    // ".../a.jpg" with 300x300 becomes ".../a.jpg?format=webp&width=500&height=500".
    val imageResizedUrl = if (width == height) {
        imageUrl?.webpUrl?.getResizedImage(500, 500)
    } else {
        imageUrl?.webpUrl
    }
    // The low-resolution request shown while the main image loads: 160x90 for square targets and
    // 100x100 otherwise. A null imageUrl makes both URLs null.
    val thumbnailResizedUrl = if (width == height) {
        imageUrl?.webpUrl?.getResizedImage(160, 90)
    } else {
        imageUrl?.webpUrl?.getResizedImage(100, 100)
    }
    // override fixes the decoded size to the view's requested width and height. The thumbnail
    // request is drawn until the full image arrives, and the placeholder covers the time before
    // either one.
    Glide.with(context)
        .load(imageResizedUrl)
        .override(width, height)
        .thumbnail(Glide.with(context).load(thumbnailResizedUrl))
        .placeholder(placeholder)
        .into(this)
}

/*set image from an image url using glide framework*/
fun AppCompatImageView.loadImageUrl(context: Context, imageUrl: String?, placeholder: Int) {
    // Same as the sized overload but without override, so Glide decides the target size. The
    // thumbnail is always a 100x100 webp.
    Glide.with(context)
        .load(imageUrl?.webpUrl)
        .thumbnail(Glide.with(context).load(imageUrl?.webpUrl?.getResizedImage(100, 100)))
        .placeholder(placeholder)
        .into(this)
}

/**
 * With attachToRoot set to true, the inflated layout is added to this LinearLayout, and the return
 * value is the LinearLayout itself, not the new child.
 */
fun LinearLayout.inflate(@LayoutRes layoutRes: Int): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, true)
}

/**
 * Inline, so the lambda runs on the transaction with no extra object. commit() schedules the work
 * rather than running it at once, and it throws IllegalStateException after the host has saved its
 * state.
 */
inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction()
    transaction.func()
    transaction.commit()
}

/**
 * Adds on top of any fragment already in frameId. Nothing goes on the back stack, so Back does not
 * undo it.
 */
fun AppCompatActivity.addFragment(fragment: Fragment, frameId: Int) {
    supportFragmentManager.inTransaction { add(frameId, fragment) }
}

/**
 * Removes the fragments in frameId before adding this one, also without a back stack entry.
 */
fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int) {
    supportFragmentManager.inTransaction { replace(frameId, fragment) }
}

/**
 * This two-argument Html.fromHtml overload exists from API 24. The separator flags make lists,
 * paragraphs, blockquotes, divs and headings end with one line break instead of a blank line.
 */
fun TextView.setTextFromHTML(text: String) {
    setText(
        android.text.Html.fromHtml(
            text,
            android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                    or android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                    or android.text.Html.FROM_HTML_MODE_COMPACT
                    or android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
                    or android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                    or android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
        )
    )
}

/**
 * Activities and fragments share one toggle, so both give the same sequence of sheet states.
 */
fun AppCompatActivity.setBottomSheetBehavior(
    bottomSheetBehavior: BottomSheetBehavior<View>,
    skipExpanded: Boolean
) {
    setSheetBehavior(bottomSheetBehavior, skipExpanded)
}

fun Fragment.setBottomSheetBehavior(
    bottomSheetBehavior: BottomSheetBehavior<View>,
    skipExpanded: Boolean
) {
    setSheetBehavior(bottomSheetBehavior, skipExpanded)
}

/**
 * Moves between states: expanded goes to hidden; collapsed goes to hidden when skipExpanded is
 * true and to expanded when it is false; hidden goes to collapsed when skipExpanded is true and to
 * expanded when it is false; any other state, such as dragging or settling, goes to hidden. With
 * skipExpanded true, repeated calls from hidden cycle hidden, collapsed, hidden.
 */
private fun setSheetBehavior(
    bottomSheetBehavior: BottomSheetBehavior<View>,
    skipExpanded: Boolean
) {
    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    } else {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {

            if (skipExpanded) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

        } else {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                if (skipExpanded) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            } else {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }
}

/**
 * The three language branches set the same value on the window's decor view. When app_lang matches
 * none of them, the direction is left as it is and is never reset to left-to-right.
 */
fun AppCompatActivity.forceRTL() {
    val isRoL = resources.getString(R.string.app_lang)
    val arabicLang = resources.getString(R.string.lang_ar)
    val persianLang = resources.getString(R.string.lang_fa)
    val urduLang = resources.getString(R.string.lang_ur)
    if (isRoL == arabicLang) {
        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
    } else if (isRoL == persianLang) {
        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
    } else if (isRoL == urduLang) {
        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
    }
}

/**
 * Fragment resources need an attached context, so this must run while attached. The safe calls
 * skip the change when the fragment has no activity or window.
 */
fun Fragment.forceRTL() {
    val isRoL = resources.getString(R.string.app_lang)
    val arabicLang = resources.getString(R.string.lang_ar)
    val persianLang = resources.getString(R.string.lang_fa)
    val urduLang = resources.getString(R.string.lang_ur)

    if (isRoL == arabicLang) {

        activity?.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
    } else if (isRoL == persianLang) {
        activity?.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
    } else if (isRoL == urduLang) {
        activity?.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
    }
}

/**
 * Changes only this layout's direction. Children that keep the default inherited direction follow
 * it.
 */
fun ConstraintLayout.forceRTL() {
    val isRoL = resources.getString(R.string.app_lang)
    val arabicLang = resources.getString(R.string.lang_ar)
    val persianLang = resources.getString(R.string.lang_fa)
    val urduLang = resources.getString(R.string.lang_ur)
    if (isRoL == arabicLang) {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
    } else if (isRoL == persianLang) {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
    } else if (isRoL == urduLang) {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
    }
}

/**
 * Same language test as the ConstraintLayout version, applied to this coordinator.
 */
fun CoordinatorLayout.forceRTL() {
    val isRoL = resources.getString(R.string.app_lang)
    val arabicLang = resources.getString(R.string.lang_ar)
    val persianLang = resources.getString(R.string.lang_fa)
    val urduLang = resources.getString(R.string.lang_ur)
    if (isRoL == arabicLang) {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
    } else if (isRoL == persianLang) {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
    } else if (isRoL == urduLang) {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
    }
}

/**
 * Checks only the Arabic string and changes text direction, not layout direction. Other
 * right-to-left languages are left unchanged here.
 */
fun AppCompatTextView.forceRTL() {
    val isRoL = resources.getString(R.string.app_lang)
    val arabicLang = resources.getString(R.string.lang_ar)
    if (isRoL == arabicLang) {
        textDirection = View.TEXT_DIRECTION_RTL
    }
}

fun TextView.typeFont(path: String) {
    // Each call loads a new Typeface from the asset path, with no caching.
    typeface = Typeface.createFromAsset(context.assets, path)
}

/*Apply arguments to a newly created fragment only in one line*/
inline fun <FRAGMENT : Fragment> FRAGMENT.putArgs(argsBuilder: Bundle.() -> Unit): FRAGMENT =
    this.apply {
        // Replaces any existing arguments with a fresh Bundle. It must run before the fragment is
        // added, because setting arguments on a fragment whose state is already saved throws.
        arguments = Bundle().apply(argsBuilder)
    }

/**
 * The result is defTextSize * percentage / 100, so percentage is the new size as a share of the
 * default, not the amount removed. Example: 40px at 80 gives diff 8 and result 32px. The
 * BigDecimals are built from the decimal strings, so the subtraction adds no binary float error,
 * and the size is applied in pixels.
 */
fun TextView.decreaseTextSize(defTextSize: Float, percentage: Int) {
    val base = BigDecimal(defTextSize.toString())
    val diff: BigDecimal = BigDecimal(((defTextSize * (100 - percentage)) / 100).toString())
    val result: BigDecimal = base.subtract(diff)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, result.toFloat())
}

/**
 * This also comes to defTextSize * percentage / 100. Example: 40px at 120 gives diff 8 and result
 * 48px. A percentage under 100 makes diff negative and shrinks the text.
 */
fun TextView.increaseTextSize(defTextSize: Float, percentage: Int) {
    val base = BigDecimal(defTextSize.toString())
    val diff: BigDecimal = BigDecimal(((defTextSize * (percentage - 100)) / 100).toString())
    val result: BigDecimal = base.add(diff)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, result.toFloat())
}

/**
 * Same arithmetic as the TextView version; the result goes to the component's own setTextSize with
 * the pixel unit.
 */
fun ArticleBodyComponent.decreaseTextSize(defTextSize: Float, percentage: Int) {
    val base = BigDecimal(defTextSize.toString())
    val diff: BigDecimal = BigDecimal(((defTextSize * (100 - percentage)) / 100).toString())
    val result: BigDecimal = base.subtract(diff)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, result.toFloat())
}

/**
 * Same arithmetic as the TextView increase: 40 at 150 gives 60.
 */
fun ArticleBodyComponent.increaseTextSize(defTextSize: Float, percentage: Int) {
    val base = BigDecimal(defTextSize.toString())
    val diff: BigDecimal = BigDecimal(((defTextSize * (percentage - 100)) / 100).toString())
    val result: BigDecimal = base.add(diff)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, result.toFloat())
}

/**
 * Words are runs of non-whitespace after trimming, read at 140 per minute and rounded up, with a
 * minimum of one. Example: 300 words gives 2.14 minutes, reported as 3; 70 words gives 0.5, raised
 * to 1. An empty string still splits into one element.
 */
fun String.getReadingMinutes(): Int {
    val wpm = 140.0
    val totalWords = trim().split("\\s+".toRegex()).size

    var minutes = totalWords / wpm
    if (minutes < 1) minutes = 1.0

    return ceil(minutes).toInt()
}

/**
 * The pivot is the center of the drawable's intrinsic size, so a drawable must be set. imageMatrix
 * has a visible effect only when the scale type is MATRIX.
 */
fun ImageView.applyRotationMatrix(degrees: Float) {
    val rotatedDrawableWidth = drawable.intrinsicWidth
    val rotatedDrawableHeight = drawable.intrinsicHeight

    val matrix = Matrix()
    matrix.setRotate(degrees, rotatedDrawableWidth / 2f, rotatedDrawableHeight / 2f)
    imageMatrix = matrix
}

/**
 * When the activity has no support action bar, the safe calls make this do nothing.
 */
fun AppCompatActivity.setBackButton(backArrowIcon: Int) {
    supportActionBar?.setDisplayUseLogoEnabled(false)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeAsUpIndicator(backArrowIcon)
}

/**
 * The cast requires an attached host that is an AppCompatActivity.
 */
fun Fragment.setBackButton(backArrowIcon: Int) {
    (activity as AppCompatActivity).supportActionBar?.setDisplayUseLogoEnabled(false)
    (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(backArrowIcon)
}

/**
 * offset / (range - extent) * 100. Converting the range to Float makes this a float division, not
 * an integer one. Example: range 3000, extent 1000, offset 500 gives 25; at the bottom the offset
 * equals range minus extent, which gives 100.
 */
fun NestedScrollView.getPercentageScrolled(): Float {
    val positionCurrent = this.computeVerticalScrollOffset()
    val scrollRangeCurrent = this.computeVerticalScrollExtent()
    val scrollFullRangeCurrent = this.computeVerticalScrollRange().toFloat()
    return (positionCurrent / (scrollFullRangeCurrent - scrollRangeCurrent)) * 100f
}

/**
 * Same formula using the RecyclerView's computed offset, extent and range.
 */
fun RecyclerView.getPercentageScrolled(): Float {
    val positionCurrent = this.computeVerticalScrollOffset()
    val scrollRangeCurrent = this.computeVerticalScrollExtent()
    val scrollFullRangeCurrent = this.computeVerticalScrollRange().toFloat()
    return (positionCurrent / (scrollFullRangeCurrent - scrollRangeCurrent)) * 100f
}

/**
 * context!! throws when the fragment is detached. getSize reports the area available to the app,
 * which can leave out system bars.
 */
fun Fragment.getScreenHeight(): Int {
    val windowManager = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display =
        windowManager.defaultDisplay
    val size = Point()
    display.getSize(size)
    return size.y
}

/**
 * Screen coordinates include the status bar and any window offset, unlike the view's position in
 * its parent.
 */
fun View.absX(): Int {
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    return location[0]
}

/**
 * Vertical counterpart of absX, also measured from the top of the screen.
 */
fun View.absY(): Int {
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    return location[1]
}

/**
 * Parses an ISO-style time with seconds and a zone offset and returns a phrase for how long ago it
 * was. A string that does not match the pattern makes parse throw the declared ParseException. The
 * relative branches fill the phrase only when app_lang equals the Arabic or English string; for
 * any other language they return an empty string.
 */
@Throws(ParseException::class)
fun String.getTimeAgo(): String {

    var phrase = ""
    // Both Calendars use the default zone, so the year and month fields compared below are local.
    // The elapsed seconds come from epoch millis and do not depend on the zone.
    val c: Calendar = Calendar.getInstance()
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault())
    c.setTime(sdf.parse(this)!!)
    val cYear: Int = c.get(Calendar.YEAR)
    val cMonth: Int = c.get(Calendar.MONTH)
    val cDay: Int = c.get(Calendar.DAY_OF_MONTH)
    val cHour: Int = c.get(Calendar.HOUR_OF_DAY)
    val cMinute: Int = c.get(Calendar.MINUTE)
    val cSecond: Int = c.get(Calendar.SECOND)
    val nc = Calendar.getInstance()
    val ncYear: Int = nc.get(Calendar.YEAR)
    val ncMonth: Int = nc.get(Calendar.MONTH)
    val ncDay: Int = nc.get(Calendar.DAY_OF_MONTH)
    val ncHour: Int = nc.get(Calendar.HOUR_OF_DAY)
    val ncMinute: Int = nc.get(Calendar.MINUTE)
    val ncSecond: Int = nc.get(Calendar.SECOND)
    // Whole seconds from the parsed time to now.
    val elapsed: Long = (nc.timeInMillis - c.timeInMillis) / 1000

    // Arrays indexed by unit position. units is used for a count of one and for Arabic counts
    // above ten, units2 for a count of two, and units3 for the plural forms.
    val units: Array<String> =
        MainApplication.applicationContext.resources.getStringArray(R.array.timeUnits)
    val units2: Array<String> =
        MainApplication.applicationContext.resources.getStringArray(R.array.timeUnits2)
    val units3: Array<String> =
        MainApplication.applicationContext.resources.getStringArray(R.array.timeUnits3)
    // The full-date format used for old times, applied in the default locale.
    val fullDatePhrase = "dd–MM–yyyy | HH:mm"

    // The elapsed time picks the branch and the count, in whole units. Example: parsed 10:58:50
    // with now at 11:02:10 is 3 minutes. A time from an earlier month or year that is more than
    // seven days old shows the full date.
    if (cYear < ncYear && elapsed / 86400 > 7) {

        val fullDateSdf = SimpleDateFormat(fullDatePhrase, Locale.getDefault())
        phrase = fullDateSdf.format(sdf.parse(this)!!)

    } else if (cMonth < ncMonth && elapsed / 86400 > 7) {

        val fullDateSdf = SimpleDateFormat(fullDatePhrase, Locale.getDefault())
        phrase = fullDateSdf.format(sdf.parse(this)!!)

    } else if (elapsed >= 86400) {

        val lang: String = MainApplication.applicationContext.resources.getString(R.string.app_lang)
        // More than seven days falls back to the full date. Exactly seven uses units[0], and one
        // to six pick a word form by count.
        val diff: Int = (elapsed / 86400).toInt()

        // diff counts whole days, so 2 days 5 hours (190800 s) is 2. Arabic puts R.string.ago
        // first and English puts it last.
        if (diff > 7) {

            val fullDateSdf = SimpleDateFormat(fullDatePhrase, Locale.getDefault())
            phrase = fullDateSdf.format(sdf.parse(this)!!)

        } else if (diff == 7) {
            // Seven days shows the week word with no number in front of it.
            when (lang) {
                MainApplication.applicationContext.resources.getString(R.string.lang_ar) -> {
                    phrase =
                        "${MainApplication.applicationContext.resources.getString(R.string.ago)} ${units[0]}"
                }
                MainApplication.applicationContext.resources.getString(R.string.lang_en) -> {
                    phrase =
                        "${units[0]} ${MainApplication.applicationContext.resources.getString(R.string.ago)}"
                }
            }
        } else {
            // Arabic uses units[1] for 1, units2[1] for 2, and "ago N units3[1]" for 3 to 6.
            // English shows the number before the word: units[1] for 1 and units3[1] otherwise.
            when (lang) {
                MainApplication.applicationContext.resources.getString(R.string.lang_ar) -> {
                    when (diff) {
                        1 -> {
                            phrase =
                                "${MainApplication.applicationContext.resources.getString(R.string.ago)} ${units[1]}"
                        }
                        2 -> {
                            phrase =
                                "${MainApplication.applicationContext.resources.getString(R.string.ago)} ${units2[1]}"
                        }
                        else -> {
                            phrase =
                                "${MainApplication.applicationContext.resources.getString(R.string.ago)} $diff ${units3[1]}"
                        }
                    }
                }
                MainApplication.applicationContext.resources.getString(R.string.lang_en) -> {
                    when (diff) {
                        1 -> {
                            phrase = "$diff ${units[1]} ${MainApplication.applicationContext.resources.getString(R.string.ago)}"
                        }
                        else -> {
                            phrase =
                                "$diff ${units3[1]} ${MainApplication.applicationContext.resources.getString(R.string.ago)}"
                        }
                    }
                }
            }
        }
    } else if (elapsed >= 3600) {

        val lang: String = MainApplication.applicationContext.resources.getString(R.string.app_lang)
        // elapsed is under 86400 here, so diff runs from 1 to 23. Example: 9000 s gives 2 hours.
        val diff: Int = (elapsed / 3600).toInt()

        if (diff > 24) {

        } else {
            // For 2 hours, Arabic gives ago plus units2[2] with no number, and English gives "2
            // units3[2] ago".
            when (lang) {
                MainApplication.applicationContext.resources.getString(R.string.lang_ar) -> {
                    when (diff) {
                        1 -> {
                            phrase =
                                "${MainApplication.applicationContext.resources.getString(R.string.ago)} ${units[2]}"
                        }
                        2 -> {
                            phrase =
                                "${MainApplication.applicationContext.resources.getString(R.string.ago)} ${units2[2]}"
                        }
                        else -> {
                            // Arabic uses units3 for counts from 3 to 10 and returns to units with
                            // the number for 11 and above. Example: 15 hours gives "ago 15
                            // units[2]".
                            if (diff in 3..10) {
                                phrase =
                                    "${MainApplication.applicationContext.resources.getString(R.string.ago)} $diff ${units3[2]}"
                            } else {
                                phrase =
                                    "${MainApplication.applicationContext.resources.getString(R.string.ago)} $diff ${units[2]}"
                            }
                        }
                    }
                }
                MainApplication.applicationContext.resources.getString(R.string.lang_en) -> {
                    when (diff) {
                        1 -> {
                            phrase = "$diff ${units[2]} ${MainApplication.applicationContext.resources.getString(R.string.ago)}"
                        }
                        else -> {
                            phrase =
                                "$diff ${units3[2]} ${MainApplication.applicationContext.resources.getString(R.string.ago)}"
                        }
                    }
                }
            }
        }

    } else if (elapsed >= 60) {

        val lang: String = MainApplication.applicationContext.resources.getString(R.string.app_lang)
        // Whole minutes from 1 to 59, because elapsed is below 3600 in this branch.
        val diff: Int = (elapsed / 60).toInt()

        if (diff < 60) {

            when (lang) {
                MainApplication.applicationContext.resources.getString(R.string.lang_ar) -> {
                    when (diff) {
                        1 -> {
                            phrase =
                                "${MainApplication.applicationContext.resources.getString(R.string.ago)} ${units[3]}"
                        }
                        2 -> {
                            phrase =
                                "${MainApplication.applicationContext.resources.getString(R.string.ago)} ${units2[3]}"
                        }
                        else -> {
                            // The same 3 to 10 plural rule as for hours, using the minute index 3.
                            if (diff in 3..10) {
                                phrase =
                                    "${MainApplication.applicationContext.resources.getString(R.string.ago)} $diff ${units3[3]}"
                            } else {
                                phrase =
                                    "${MainApplication.applicationContext.resources.getString(R.string.ago)} $diff ${units[3]}"
                            }
                        }
                    }
                }
                MainApplication.applicationContext.resources.getString(R.string.lang_en) -> {
                    when (diff) {
                        1 -> {
                            phrase = "$diff ${units[3]} ${MainApplication.applicationContext.resources.getString(R.string.ago)}"
                        }
                        else -> {
                            phrase =
                                "$diff ${units3[3]} ${MainApplication.applicationContext.resources.getString(R.string.ago)}"
                        }
                    }
                }
            }
        }

    } else if (elapsed > 0) {

        val lang: String = MainApplication.applicationContext.resources.getString(R.string.app_lang)
        // Whole seconds from 1 to 59.
        val diff: Int = elapsed.toInt()

        if (diff < 60) {

            when (lang) {
                MainApplication.applicationContext.resources.getString(R.string.lang_ar) -> {
                    // One to four seconds give the just_now string. Arabic shows 5 to 10 with
                    // units3[4] and 11 to 59 with units[4]; 30 seconds gives "ago 30 units[4]".
                    when (diff) {
                        in 0..4 -> {
                            phrase =
                                MainApplication.applicationContext.resources.getString(R.string.just_now)
                        }
                        else -> {
                            phrase =
                                if (diff in 5..10) {
                                    "${MainApplication.applicationContext.resources.getString(R.string.ago)} $diff ${units3[4]}"
                                } else {
                                    "${MainApplication.applicationContext.resources.getString(R.string.ago)} $diff ${units[4]}"
                                }
                        }
                    }
                }
                MainApplication.applicationContext.resources.getString(R.string.lang_en) -> {
                    when (diff) {
                        in 0..4 -> {
                            phrase =
                                MainApplication.applicationContext.resources.getString(R.string.just_now)
                        }
                        else -> {
                            // English uses units3[4] for every count from 5 to 59, for example "30
                            // units3[4] ago".
                            phrase =
                                "$diff ${units3[4]} ${MainApplication.applicationContext.resources.getString(R.string.ago)}"
                        }
                    }
                }
            }
        }
    } else {
        // Reached when less than a second has passed, which includes equal times and future
        // times.
        phrase = MainApplication.applicationContext.resources.getString(R.string.just_now)
    }

    // Returns the full date, a relative phrase, just_now, or an empty string as described above.
    return phrase
}

/**
 * The text is quoted, so regex metacharacters in it match literally.
 * Every match is rewritten to the same link.
 */
fun TextView.setLink(
    text: String,
    link: String,
    context: Context,
    screenName: String,
    googleAnalytics: Boolean
) {
    //setup linkify
    //the pattern will actual be treated as a URL
    val pattern = Pattern.compile(Pattern.quote(text))

    //Add url links
    LinkifyCompat.addLinks(
        this,
        pattern,
        null, null
    ) { _, _ -> link }

    // The listener only sends the analytics event, passing the link and screenName. Opening the
    // link is left to the URL spans added above.
    setOnClickListener {
        if (googleAnalytics) {
            AnalyticsUtils.pushLinkClickedEvent(
                context,
                link,
                "clicks",
                screenName,
                "",
                ""
            )
        }
    }
}

/**
 * Adds URL spans to the builder with the same quoted pattern and fixed link. No movement method is
 * set, so the TextView that shows this text needs one for the links to respond to taps.
 */
fun SpannableStringBuilder.setLink(text: String, link: String) {
    //setup linkify
    //the pattern will actual be treated as a URL
    val pattern = Pattern.compile(Pattern.quote(text))
    //Add url links
    LinkifyCompat.addLinks(
        this,
        pattern,
        null, null
    ) { _, _ -> link }
}

/**
 * Pads only 0 to 9, for example 7 becomes "07". Negative numbers and numbers of 10 or more are
 * returned as they are.
 */
fun Int.getDoubleDigit(): String {
    return if (this in 0..9) "0$this" else this.toString()
}

/**
 * The receiver is epoch milliseconds. Times more than a week old give an unpadded day/month/year
 * in the default zone, for example "5/3/2021". Newer times give R.string.from followed by the
 * largest unit with a positive count.
 */
fun Long.getTimePeriod(): String {

    val units: Array<String> =
        MainApplication.applicationContext.resources.getStringArray(R.array.timeUnits)
    val units2: Array<String> =
        MainApplication.applicationContext.resources.getStringArray(R.array.timeUnits2)
    val units3: Array<String> =
        MainApplication.applicationContext.resources.getStringArray(R.array.timeUnits3)
    val time = DateTime(this).millis

    /*Number of seconds in a week, a day, an hour, a minute and a second respectively*/
    val timeUnits: LongArray =
        longArrayOf(7 * 24 * 60 * 60, 1 * 24 * 60 * 60, 1 * 60 * 60, 1 * 60, 1)

    // Whole seconds between now and the given time. A future time gives a negative value.
    val difference = (DateTime().millis - time) / 1000

    /*If the given time in milliseconds is older more than one week then showing the date along with year*/
    if (difference > (timeUnits.get(0))) {
        return DateTime(time).dayOfMonth().asString + "/" + DateTime(time).monthOfYear().asString + "/" + DateTime(
            time
        ).year().asString
    }

    /*If the given time in milliseconds is newer than one week then showing the elapsed time from it till now*/
    val stringBuilder =
        StringBuilder(MainApplication.applicationContext.resources.getString(R.string.from))
    stringBuilder.append(" ")

    // Units are tried from week down to second, and the loop stops at the first non-empty phrase.
    // Example: 7200 s gives 0 weeks and 0 days, then 2 hours, which picks units2[2]. A difference
    // of zero or less leaves only R.string.from and a space.
    for (i in timeUnits.indices) {

        val duration = (difference / timeUnits[i]).toInt()

        // A count of 1 falls to else and uses units, 2 uses units2, 3 to 10 uses units3, and 11 or
        // more uses units with the number. Example: 45 minutes gives "45 units[3]".
        val phrase: String = when (duration) {
            2 -> {
                duration.getPhrase(units2[i])
            }
            in 3..10 -> {
                duration.getPhrase(units3[i])
            }
            else -> {
                duration.getPhrase(units[i])
            }
        }

        if (phrase != "") {
            stringBuilder.append(phrase)
            break
        }
    }
    return stringBuilder.toString()
}

/**
 * Counts of 1 and 2 return the word alone because the chosen word form already carries the count.
 * Larger counts are prefixed, as in "5 word", and zero or negative counts give an empty string,
 * which the callers treat as "try the next unit".
 */
fun Int.getPhrase(phrase: String): String {
    return when {
        this <= 0 -> ""
        this in 1..2 -> phrase
        else -> "$this $phrase"
    }
}

fun Float.getPixelsFromDps(): Int {
    val density =
        MainApplication.applicationContext.resources.displayMetrics.density
    // The fraction is truncated, not rounded: 10dp at density 2.75 gives 27.5, returned as 27.
    return (this * density).toInt()
}

/**
 * Expects exactly "r,g,b" with no spaces, for example "255,128,0" gives [255, 128, 0]. A space
 * before a number makes toInt throw NumberFormatException, and fewer than three parts throws an
 * index error.
 */
fun String.getRGBColor(): List<Int> {
    val rgbList = this.split(",")
    val red = rgbList[0].toInt()
    val green = rgbList[1].toInt()
    val blue = rgbList[2].toInt()
    return listOf(red, green, blue)
}

fun Toolbar.setFont() {

    // Checks only the direct children and stops at the first TextView whose text equals the title.
    // The title TextView exists only after a title has been set.
    for (i in 0 until childCount) {
        val view = getChildAt(i)
        if (view is TextView && view.getText() == title) {
            view.typeface = Typeface.createFromAsset(context.assets, "font/renvivexBoutros2020-Bold.ttf")
            break
        }
    }
}

fun Snackbar.setFont() {

    // Finds the message and action views by the Material snackbar ids and sets both to 16sp. The
    // message gets the regular face and the action gets the bold face.
    val textView =
        view.findViewById(R.id.snackbar_text) as TextView
    textView.textSize = 16f
    textView.typeface = Typeface.createFromAsset(context.assets, "font/renvivexBoutros2020-Regular.ttf")

    val actionTextView =
        view.findViewById(R.id.snackbar_action) as TextView
    actionTextView.textSize = 16f
    actionTextView.typeface = Typeface.createFromAsset(context.assets, "font/renvivexBoutros2020-Bold.ttf")
}

fun Snackbar.setPrivacyLink() {
    // Unlike setLink, the message text is compiled without Pattern.quote, so regex metacharacters
    // in it act as regex syntax. Any match becomes one link to a fixed privacy-policy address.
    val textView =
        view.findViewById(R.id.snackbar_text) as TextView
    //Add url links
    LinkifyCompat.addLinks(
        textView,
        Pattern.compile(textView.text.toString()),
        null, null
    ) { _, _ -> "https://www.news-portal.example/tools/privacy-policy" }
}

/**
 * The standard layout and any unknown layout pick the 16x9 entry, and the special coverage layout
 * picks the 1x1 entry. The result is the URL of the first matching ratio, or null when no entry
 * matches.
 */
fun List<Dimension>.getRatioUrl(layout: String): String? {

    return when {
        layout == MainApplication.applicationContext.resources.getString(R.string.layout_standard) -> this.find {
            it.ratio == MainApplication.applicationContext.resources.getString(
                R.string.ratio_16x9
            )
        }?.url
        layout == MainApplication.applicationContext.resources.getString(R.string.layout_special_coverage) -> this.find {
            it.ratio == MainApplication.applicationContext.resources.getString(
                R.string.ratio_1x1
            )
        }?.url
        else -> this.find {
            it.ratio == MainApplication.applicationContext.resources.getString(
                R.string.ratio_16x9
            )
        }?.url
    }
}

val String.webpUrl: String
    get() {
        // Adds format=webp with "?" when the URL has no query parameters and with "&" otherwise.
        // Example: ".../a.jpg?id=3" becomes ".../a.jpg?id=3&format=webp". Opaque URIs make
        // queryParameterNames throw.
        return if (Uri.parse(this).queryParameterNames.isEmpty()) {
            "$this?format=webp"
        } else {
            "$this&format=webp"
        }
    }

fun String.getResizedImage(width: Int, height: Int): String {
    // Uses the same "?" or "&" choice as webpUrl. After webpUrl the format parameter is already
    // present, so "&" is always used.
    return if (Uri.parse(this).queryParameterNames.isEmpty()) {
        "$this?width=$width&height=$height"
    } else {
        "$this&width=$width&height=$height"
    }
}

fun AppCompatActivity.showLoadingSpinner(progressBar: ProgressBar) {
    // The receiver is not used; only the given bar changes.
    progressBar.visibility = View.VISIBLE
}

fun AppCompatActivity.hideLoadingSpinner(progressBar: ProgressBar) {
    // GONE removes the bar from layout as well as hiding it.
    progressBar.visibility = View.GONE
}

fun AppCompatActivity.showError(errorMessage: String) {
    // The message is only logged through Timber at error level; nothing appears on screen.
    Timber.e(errorMessage)
}

fun Fragment.showLoadingSpinner(progressBar: ProgressBar) {
    // Same as the activity version, for use inside fragments.
    progressBar.visibility = View.VISIBLE
}

fun Fragment.hideLoadingSpinner(progressBar: ProgressBar) {
    // Same as the activity version; the bar takes up no space afterward.
    progressBar.visibility = View.GONE
}

fun Fragment.showError(errorMessage: String) {
    // Logs only, like the activity overload.
    Timber.e(errorMessage)
}

fun Boolean.toInt(): Int {
    // Maps true to 1 and false to 0.
    return if (this) 1 else 0
}
