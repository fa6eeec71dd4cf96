/*
 * Holds the standings types and reads the application id from the string resource applicationId.
 */
package com.zalnoren.utilities;

import android.content.Context;

import com.zalnoren.library.R;

public class Config {
    public enum StandingsType { Division, Pool }

    public static String getApplicationId(Context context) {
        return context.getString(R.string.applicationId);
    }
}
