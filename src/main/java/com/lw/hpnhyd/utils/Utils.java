package com.lw.hpnhyd.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text formats of event names and dates, in the device's time zone, and the connectivity check
 * that every screen makes before it fetches.
 */
public class Utils {

    /**
     * "GRAND music NIGHT" becomes "Grand Music Night".
     */
    public static String toCamelCase(String text) {
        StringBuilder result = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            result.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
            wordStart = Character.isWhitespace(c);
        }
        return result.toString();
    }

    /**
     * Day of the month, as "05", shown large in list rows.
     */
    public static String getIssueFormattedDate(long time) {
        return format("dd", time);
    }

    /**
     * Short month, as "Dec", shown under the day in list rows.
     */
    public static String getIssueFormattedMonth(long time) {
        return format("MMM", time);
    }

    /**
     * Time of day, as "06:30 PM"; list rows join a start and an end with "-".
     */
    public static String chatFormatDate(long time) {
        return format("hh:mm a", time);
    }

    /**
     * The date filter's label, as "20 Dec 2026".
     */
    public static String chatFormatDate2(long time) {
        return format("dd MMM yyyy", time);
    }

    /**
     * Start and end on the details screens, as "20 Dec 2026, 06:30 PM".
     */
    public static String getIssueFormattedFulldate(long time) {
        return format("dd MMM yyyy, hh:mm a", time);
    }

    /**
     * The day alone, as "20-12-2026", which FragmentAll parses back with "d-M-yyyy".
     */
    public static String getIssueFormattedFulldate2(long time) {
        return format("d-M-yyyy", time);
    }

    public static boolean checkForNetworkConnectivity(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
