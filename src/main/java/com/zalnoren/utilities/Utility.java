/*
 * Keeps string values in the default shared preferences: one method reads a key, one writes or
 * removes it, and getRandomDate parses the stored value into a Calendar.
 */
package com.zalnoren.utilities;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class Utility {
    public static String getUserPreference(String key, Context context) {
        // A missing key gives null, which getRandomDate takes as no date.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public static void saveUserPreference(String key, String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * The "RANDOM" preference holds the date as epoch milliseconds. Gives null when none is stored.
     */
    public static Calendar getRandomDate(Context context) {
        String millis = getUserPreference("RANDOM", context);
        if (millis == null) {
            return null;
        }
        Calendar randomDate = Calendar.getInstance();
        // A stored value that is not a whole number makes parseLong throw NumberFormatException.
        randomDate.setTimeInMillis(Long.parseLong(millis));
        return randomDate;
    }
}
