/*
 * General UI helpers: relative-time and Arabic or English date strings, connectivity checks,
 * private file I/O, progress and no-connection dialogs, an HTTP response cache, display size,
 * version code and string checks. getTimePeriod builds an elapsed-time phrase from string-array
 * resources, using the shared dayHourMinute table and getPhrase. The Arabic formatter shows
 * Gregorian and Hijri dates from one DateTime by converting it to Joda's IslamicChronology. The
 * English formatter uses Joda's own month and weekday texts instead. showDialog and dismissDialog
 * work as a pair on a shared fragment tag. Apart from constants the class holds no state.
 */
package net.renvivex.android.bo.activity.commons.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.renvivex.android.bo.activity.commons.R;
import net.renvivex.android.bo.activity.commons.fragment.ConnectionAlertDialogFragment;
import net.renvivex.android.bo.activity.commons.fragment.ProgressDialogFragment;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

public class GenUtils {

    private static final String ALFA_SPACE = " ";
    /**
     * Seconds in a day, an hour and a minute, largest first, so getTimePeriod picks the biggest
     * whole unit; index i also selects the matching entry in each timeUnits array.
     */
    private static long[] dayHourMinute = new long[]{86400, 3600, 60};

    /**
     * Today's date in the default time zone, in the US medium style (abbreviated month, day,
     * year).
     */
    public static String getSysDate() {
        DateFormat sysDate = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
        String sysDateString = sysDate.format(Calendar.getInstance().getTime());

        return sysDateString;
    }

    /**
     * Returns the localized "from" word and a space, followed by the largest non-zero unit of
     * elapsed time. For 9000 seconds, days give 0 and hours give 2, so timeUnits3[1] is appended
     * on its own; for 18000 seconds the result gets "5 " plus timeUnits2[1]. Under one minute, or
     * for a future date, nothing follows the space.
     */
    public static String getTimePeriod(Context context, Date date) {
        Resources resources = context.getResources();
        String[] timeUnits = resources.getStringArray(R.array.timeUnits);
        String[] timeUnits2 = resources.getStringArray(R.array.timeUnits2);
        String[] timeUnits3 = resources.getStringArray(R.array.timeUnits3);

        // Both values are epoch milliseconds, so the GMT zone does not change the difference.
        final long currentTimeInMillis = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis();
        final long currentTimeInMillisSubstracted = currentTimeInMillis - (date.getTime());
        // Integer division truncates; for example, 90500 ms gives 90 seconds.
        final long secsTotal = currentTimeInMillisSubstracted / 1000;
        StringBuilder timePeriodBuilder = new StringBuilder(resources.getString(R.string.from));
        timePeriodBuilder.append(ALFA_SPACE);
        String nextVal = null;
        // days, then hours, then minutes: the first non-zero unit is used
        for (int i = 0; i < 3; i++) {
            int val = (int) (secsTotal / dayHourMinute[i]);
            // The word form depends on the count: exactly 2 uses timeUnits3, 3 to 10 use
            // timeUnits2, and 1 or 11 and above use timeUnits. For 11 days the phrase is "11 "
            // plus timeUnits[0].
            nextVal = getPhrase(val, val == 2 ? timeUnits3[i]: (val > 2 && val < 11 ? timeUnits2[i] : timeUnits[i]));
            if(null != nextVal) {
                timePeriodBuilder.append(nextVal);
                break;
            }
        }

        return timePeriodBuilder.toString();
    }

    /**
     * Returns null for zero or negative counts so the caller tries the next smaller unit; counts 1
     * and 2 return the unit word with no number, and larger counts get the number and a space in
     * front.
     */
    private static String getPhrase(int timeUnitVal, String timeUnits) {
        if (timeUnitVal <= 0 ) {
            return null;
        } else if (timeUnitVal > 0 && timeUnitVal < 3) {
            return timeUnits;
        } else {
            return timeUnitVal + " " + timeUnits;
        }
    }

    /**
     * Builds Arabic date text from resource name arrays instead of locale data. isDateOnly chooses
     * between date and time layouts. onlySkeleton adds the weekday, and in the time layout it also
     * adds the full Hijri and Gregorian dates after the time.
     */
    public static String getArabicFormatDate(Context context, DateTime dateTime, boolean isDateOnly, boolean onlySkeleton) {
        Resources resources = context.getResources();
        // Same instant in the Islamic calendar; its day, month and year fields follow that
        // calendar, so the Hijri formatter must print hjriDateTime, not dateTime.
        DateTime hjriDateTime = dateTime.withChronology(IslamicChronology.getInstance());
        // Joda months run 1 to 12 and ISO weekdays run Monday = 1 to Sunday = 7, so subtracting 1
        // gives zero-based indexes. The weekdays array must therefore start with Monday, and each
        // array needs an entry for every value.
        int gregMonthValueAdjusted = dateTime.getMonthOfYear() - 1;
        int hjriMonthValueAdjusted = hjriDateTime.getMonthOfYear() - 1;
        int week = dateTime.getDayOfWeek() - 1;
        String[] weekDays = context.getResources().getStringArray(R.array.weekdays);
        String[] gregMonths = context.getResources().getStringArray(R.array.month);
        String[] hjriMonths = context.getResources().getStringArray(R.array.hijriMonth);
        String finalDateString = null;

        if (isDateOnly) {
            if (onlySkeleton) {
                // appendLiteral fixes the weekday and month text when the formatter is built, so
                // each formatter here is valid only for this dateTime.
                DateTimeFormatter dtfDateOnly = new DateTimeFormatterBuilder()
                        .appendLiteral(weekDays[week])
                        .appendLiteral(ALFA_SPACE)
                        .appendDayOfMonth(2)
                        .appendLiteral(ALFA_SPACE)
                        .appendLiteral(gregMonths[gregMonthValueAdjusted])
                        .appendLiteral(ALFA_SPACE)
                        .appendYear(4, 4)
                        .appendLiteral(resources.getString(R.string.AD))
                        .toFormatter();

                finalDateString = dtfDateOnly.print(dateTime);
            } else {
                DateTimeFormatter dtfDateOnly = new DateTimeFormatterBuilder()
                        .appendDayOfMonth(2)
                        .appendLiteral(ALFA_SPACE)
                        .appendLiteral(gregMonths[gregMonthValueAdjusted])
                        .appendLiteral(ALFA_SPACE)
                        .appendYear(4, 4)
                        .appendLiteral(resources.getString(R.string.AD))
                        .toFormatter();

                finalDateString = dtfDateOnly.print(dateTime);
            }
        } else {
            if (onlySkeleton) {
                // appendHourOfDay(1) prints unpadded 24-hour hours such as 9 or 14, while
                // appendMinuteOfHour(2) pads minutes to two digits, such as 05.
                DateTimeFormatter dtfWeekdayTime = new DateTimeFormatterBuilder()
                        .appendLiteral(weekDays[week])
                        .appendLiteral(ALFA_SPACE)
                        .appendLiteral(resources.getString(R.string.dash))
                        .appendLiteral(ALFA_SPACE)
                        .appendHourOfDay(1)
                        .appendLiteral(resources.getString(R.string.colon))
                        .appendMinuteOfHour(2)
                        .appendLiteral(ALFA_SPACE)
                        .appendLiteral(resources.getString(R.string.dash))
                        .appendLiteral(ALFA_SPACE)
                        .toFormatter();
                DateTimeFormatter dtfHjriDate = new DateTimeFormatterBuilder()
                        .appendDayOfMonth(2)
                        .appendLiteral(ALFA_SPACE)
                        .appendLiteral(hjriMonths[hjriMonthValueAdjusted])
                        .appendLiteral(ALFA_SPACE)
                        .appendYear(4, 4)
                        .appendLiteral(resources.getString(R.string.Hijri))
                        .appendLiteral(ALFA_SPACE)
                        .appendLiteral(resources.getString(R.string.dash))
                        .appendLiteral(ALFA_SPACE)
                        .toFormatter();
                DateTimeFormatter dtfGregDate = new DateTimeFormatterBuilder()
                        .appendDayOfMonth(2)
                        .appendLiteral(ALFA_SPACE)
                        .appendLiteral(gregMonths[gregMonthValueAdjusted])
                        .appendLiteral(ALFA_SPACE)
                        .appendYear(4, 4)
                        .appendLiteral(resources.getString(R.string.AD))
                        .toFormatter();
                // Order: weekday and time, then the Hijri date, then the Gregorian date; each of
                // the first two parts ends with its own dash separator.
                finalDateString = dtfWeekdayTime.print(dateTime) + dtfHjriDate.print(hjriDateTime) + dtfGregDate.print(dateTime);
            } else {
                // Time, then day and Gregorian month, with no weekday or year; the text ends with
                // a trailing space.
                DateTimeFormatter dtfWeekdayTime = new DateTimeFormatterBuilder()
                        .appendHourOfDay(1)
                        .appendLiteral(resources.getString(R.string.colon))
                        .appendMinuteOfHour(2)
                        .appendLiteral(ALFA_SPACE)
                        .appendLiteral(resources.getString(R.string.dash))
                        .appendLiteral(ALFA_SPACE)
                        .appendDayOfMonth(2)
                        .appendLiteral(ALFA_SPACE)
                        .appendLiteral(gregMonths[gregMonthValueAdjusted])
                        .appendLiteral(ALFA_SPACE)
                        .toFormatter();
                finalDateString = dtfWeekdayTime.print(dateTime);

            }
        }

        return finalDateString;
    }

    /**
     * English counterpart that takes short month and weekday names from Joda in the formatter's
     * locale, which is the JVM default since none is set. The layouts are "EEE MMM dd, yyyy", "MMM
     * dd, yyyy", "EEE MMM dd, yyyy H:mm" and "H:mm - MMM dd".
     */
    public static String getEnglishFormatDate(Context context, DateTime dateTime, boolean isDateOnly, boolean onlySkeleton) {
        String finalDateString = null;

        if (isDateOnly) {
            if (onlySkeleton) {
                // appendDayOfMonth(2) pads to two digits, so day 5 prints as 05.
                DateTimeFormatter dtfDateOnly = new DateTimeFormatterBuilder()
                        .appendDayOfWeekShortText()
                        .appendLiteral(ALFA_SPACE)
                        .appendMonthOfYearShortText()
                        .appendLiteral(ALFA_SPACE)
                        .appendDayOfMonth(2)
                        .appendLiteral(',')
                        .appendLiteral(ALFA_SPACE)
                        .appendYear(4, 4)
                        .toFormatter();
                finalDateString = dtfDateOnly.print(dateTime);
            } else {
                DateTimeFormatter dtfDateOnly = new DateTimeFormatterBuilder()
                        .appendMonthOfYearShortText()
                        .appendLiteral(ALFA_SPACE)
                        .appendDayOfMonth(2)
                        .appendLiteral(',')
                        .appendLiteral(ALFA_SPACE)
                        .appendYear(4, 4)
                        .toFormatter();
                finalDateString = dtfDateOnly.print(dateTime);
            }
        } else {
            if (onlySkeleton) {
                DateTimeFormatter dtfWeekdayTime = new DateTimeFormatterBuilder()
                        .appendDayOfWeekShortText()
                        .appendLiteral(ALFA_SPACE)
                        .appendMonthOfYearShortText()
                        .appendLiteral(ALFA_SPACE)
                        .appendDayOfMonth(2)
                        .appendLiteral(',')
                        .appendLiteral(ALFA_SPACE)
                        .appendYear(4, 4)
                        .appendLiteral(ALFA_SPACE)
                        .appendHourOfDay(1)
                        .appendLiteral(context.getResources().getString(R.string.colon))
                        .appendMinuteOfHour(2)
                        .toFormatter();
                finalDateString = dtfWeekdayTime.print(dateTime);
            } else {
                DateTimeFormatter dtfWeekdayTime = new DateTimeFormatterBuilder()
                        .appendHourOfDay(1)
                        .appendLiteral(context.getResources().getString(R.string.colon))
                        .appendMinuteOfHour(2)
                        .appendLiteral(ALFA_SPACE)
                        .appendLiteral(context.getResources().getString(R.string.dash))
                        .appendLiteral(ALFA_SPACE)
                        .appendMonthOfYearShortText()
                        .appendLiteral(ALFA_SPACE)
                        .appendDayOfMonth(2)
                        .toFormatter();
                finalDateString = dtfWeekdayTime.print(dateTime);
            }
        }

        return finalDateString;
    }

    /**
     * Adds a leading zero below 10: 7 becomes "07" and 12 stays "12".
     */
    public static String getDoubleDigit(int date) {
        return date < 10 ? "0" + date : date + "";
    }

    /**
     * Same check as DeviceUtils.hasNetworkConnection, but logs at error level under the caller's
     * tag.
     */
    public static boolean checkConnectionStatus(Context context, String TAG) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean connectionAvailable = false;

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            connectionAvailable = networkInfo.isConnectedOrConnecting();
        } else {
            Log.e(TAG, "checkConnection - no connection found");
        }

        return connectionAvailable;
    }

    /**
     * Overwrites the named app-private file with the string's bytes in the platform default
     * charset; try-with-resources closes the stream even if the write fails. Failures are logged
     * and not rethrown, and a null toWrite throws NullPointerException out of the method.
     */
    public static void writeInternalStorageFile(String toWrite, String file, Context context, String TAG) {
        try {
            try (FileOutputStream fos = context.openFileOutput(file, Context.MODE_PRIVATE)) {
                fos.write(toWrite.getBytes());
            }
        } catch (FileNotFoundException ex) {
            Log.e(TAG, "could not write to section feed file " + file + ". file was not found!");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns an open stream that the caller must close, or null when the file does not exist.
     */
    public static FileInputStream readInternalStorageFile(String file, Context context, String TAG) {
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(file);
        } catch (FileNotFoundException ex) {
            Log.e(TAG, "could not read section feed file " + file + ". file was not found!");
        }

        return fis;
    }

    /**
     * Shows the no-connection dialog under the tag "dialog"; finishToStop is only passed on to
     * ConnectionAlertDialogFragment.newInstance.
     */
    public static void showNoConnectionDialog(FragmentManager fragmentManager, boolean finishToStop) {
        ConnectionAlertDialogFragment alertDialog = ConnectionAlertDialogFragment.newInstance(finishToStop);
        alertDialog.show(fragmentManager, "dialog");
    }

    /**
     * Installs HttpResponseCache by reflection in the app cache's "http" folder, with a size of 10
     * * 1024 * 1024 = 10485760 bytes. Where that class or method is absent, the lookup throws and
     * only a debug message is logged.
     */
    public static void enableHttpResponseCache(Context context, String TAG) {
        try {
            long httpCacheSize = 10 * 1024 * 1024; // 10 MiB
            File httpCacheDir = new File(context.getCacheDir(), "http");
            Class.forName("android.net.http.HttpResponseCache")
                    .getMethod("install", File.class, long.class)
                    .invoke(null, httpCacheDir, httpCacheSize);
        } catch (Exception httpResponseCacheNotAvailable) {
            Log.d(TAG, "Http response cache not available!");
        }
    }


    /**
     * Returns 14 whatever context is passed.
     */
    public static int getTextSize(Context context) {
        return 14;
    }

    /**
     * Pixel size of the default display as Display.getSize reports it, which can leave out system
     * decorations such as the navigation bar.
     */
    public static Point getDisplaySize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point windowSize = new Point();
        display.getSize(windowSize);

        return windowSize;
    }

    /**
     * Same lookup as DeviceUtils.getAppVersion, giving versionCode or -1 if the package is not
     * found; this copy prints the stack trace instead of logging.
     */
    public static int getAppVersion(Context context) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return (packageInfo != null ? packageInfo.versionCode : -1);
    }

    /**
     * Removes any fragment already under dialogTag in the same transaction that shows the new
     * progress dialog, so a repeated call replaces the earlier dialog instead of stacking a second
     * one. DialogFragment.show(ft, tag) commits the transaction itself.
     */
    public static void showDialog(FragmentManager fragmentManager, String dialogTag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag(dialogTag);
            if (prev != null) {
                ft.remove(prev);
            }

            ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(true);
            progressDialogFragment.show(ft, dialogTag);
        } catch (Exception e) {
            Log.d("GenUtils", "failed to show dialog");
        }
    }

    /**
     * Commits only when a fragment with dialogTag exists; commitAllowingStateLoss lets the removal
     * go through after the activity state has been saved, where a plain commit would throw.
     */
    public static void dismissDialog(FragmentManager fragmentManager, String dialogTag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag(dialogTag);
            if (prev != null) {
                ft.remove(prev);
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            Log.d("GenUtils", "failed to dismiss dialog");
        }
    }

    /**
     * Null gives false; otherwise the whole sequence must match Android's EMAIL_ADDRESS pattern,
     * so leading or trailing spaces fail.
     */
    public static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * True when trim leaves nothing, for example "  " gives true; a null argument throws
     * NullPointerException.
     */
    public static boolean isEmpty(String str) {
        return str.trim().length() == 0;
    }
}
