/*
 * Builds the query-string URLs the app uses to call its web API. Each endpoint builder gets a
 * StringBuilder from CreateUrl, appends its own "&key=value" parameters to it and returns the
 * string. CreateUrl joins the base and API paths from string resources with the endpoint name,
 * then adds the application id, a fixed source value, the app's version name and, when one is
 * given or stored, the encoded registration token. Several builders also read the
 * SUBSCRIPTIONS_REGISTRATION_TOKEN preference directly, and some add an "r" parameter through
 * addRandomDate, which clears the RANDOM preference once its date has passed.
 */
package com.zalnoren.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zalnoren.adapters.GameRowListAdapter;
import com.zalnoren.library.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

public class Urls {
    /**
     * Returns the resource text unchanged, so any separator between this and the API path must be
     * part of the resource strings.
     */
    public static String getBaseUrl(Context context) {
        return context.getString(R.string.baseUrl);
    }

    /**
     * Joins the two resources with no separator; CreateUrl then adds "/" and the endpoint name.
     */
    public static String getBaseApiUrl(Context context) {
        return getBaseUrl(context) + context.getString(R.string.baseApiUrl);
    }

    /**
     * Uses the stored registration token; when no token is stored, the URL carries no token
     * parameter.
     */
    private static StringBuilder CreateUrl(String url, Context context) {
        return CreateUrl(url, Utility.getUserPreference("SUBSCRIPTIONS_REGISTRATION_TOKEN", context), context);
    }

    /**
     * For endpoint "games", the result has the form base + api +
     * "/games?applicationid=...&source=2&build=...&token=...". The endpoint name is appended
     * without encoding. The query already starts with "?", so every caller appends its parameters
     * with a leading "&".
     */
    private static StringBuilder CreateUrl(String url, String token, Context context) {
        StringBuilder apiUrl = new StringBuilder();
        apiUrl.append(getBaseApiUrl(context));
        apiUrl.append("/" + url);
        apiUrl.append("?applicationid=" + Config.getApplicationId(context));
        apiUrl.append("&source=2");
        // If the package lookup fails, the build parameter is left out entirely and the rest of
        // the URL is still built.
        try {
            apiUrl.append("&build="
                    + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // If encoding throws, "&token=" has already been appended, so the key is sent with an
        // empty value.
        if (token != null) {
            apiUrl.append("&token=");
            try {
                apiUrl.append(URLEncoder.encode(token, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        return apiUrl;
    }

    /**
     * Adds "&r=" with the encoded Date.toString() text of the stored date, not a numeric
     * timestamp. It does this only while that date is still in the future. Once the date has
     * passed, it writes null to the RANDOM preference instead. A null date adds nothing.
     */
    private static void addRandomDate(Context context, StringBuilder apiUrl) {
        Calendar randomDate = Utility.getRandomDate(context);
        if (randomDate != null) {
            Calendar now = Calendar.getInstance();
            // The comparison is strict, so a stored date equal to the current time counts as
            // expired and takes the clearing branch.
            if (now.getTime().before(randomDate.getTime())) {
                apiUrl.append("&r=");
                try {
                    apiUrl.append(URLEncoder.encode(randomDate.getTime().toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Utility.saveUserPreference("RANDOM", null, context);
            }
        }
    }

    /**
     * The sport value is appended as given, so it must already be URL-safe; null omits the filter.
     */
    public static String getApplicationsUrl(String sport, Context context) {
        StringBuilder apiUrl = CreateUrl("applications", context);

        if (sport != null) {
            apiUrl.append("&sporttype=");
            apiUrl.append(sport);
        }

        return apiUrl.toString();
    }

    public static String getEventUrl(int eventId, Context context) {
        StringBuilder apiUrl = CreateUrl("events", context);
        apiUrl.append("&eventId=");
        apiUrl.append(eventId);

        // Runs after eventId is appended, so "&r=" comes last in the query.
        addRandomDate(context, apiUrl);

        return apiUrl.toString();
    }

    public static String getGameRostersUrl(int gameId, Context context) {
        StringBuilder apiUrl = CreateUrl("gamerosters", context);
        apiUrl.append("&gameid=");
        apiUrl.append(gameId);
        return apiUrl.toString();
    }

    public static String getTeamRosterUrl(int teamId, Context context) {
        StringBuilder apiUrl = CreateUrl("teamroster", context);
        apiUrl.append("&teamid=");
        apiUrl.append(teamId);
        return apiUrl.toString();
    }

    /**
     * The search token is encoded and left out when null. eventid is always appended, even when it
     * is zero.
     */
    public static String getEventTeamsUrl(String searchToken, int eventId, Context context) {
        StringBuilder apiUrl = CreateUrl("eventteams", context);
        if (searchToken != null) {
            apiUrl.append("&searchtoken=");
            try {
                apiUrl.append(URLEncoder.encode(searchToken, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        apiUrl.append("&eventid=");
        apiUrl.append(eventId);

        return apiUrl.toString();
    }

    public static String getEventDivisionsUrl(int eventId, Context context) {
        StringBuilder apiUrl = CreateUrl("divisions", context);
        apiUrl.append("&eventid=");
        apiUrl.append(eventId);

        return apiUrl.toString();
    }

    public static String getEventDocumentsUrl(int eventId, Context context) {
        StringBuilder apiUrl = CreateUrl("documents", context);
        apiUrl.append("&eventid=");
        apiUrl.append(eventId);

        return apiUrl.toString();
    }

    /**
     * An eventId of zero or below drops the filter and requests messages without an event id;
     * getEventMessageUrl uses the same endpoint with a messageid instead.
     */
    public static String getEventMessagesUrl(int eventId, Context context) {
        StringBuilder apiUrl = CreateUrl("messages", context);
        if (eventId > 0) {
            apiUrl.append("&eventid=");
            apiUrl.append(eventId);
        }

        return apiUrl.toString();
    }

    public static String getEventMessageUrl(int messageId, Context context) {
        StringBuilder apiUrl = CreateUrl("messages", context);
        apiUrl.append("&messageid=");
        apiUrl.append(messageId);

        return apiUrl.toString();
    }

    public static String getEventSponsorsUrl(int eventId, Context context) {
        StringBuilder apiUrl = CreateUrl("sponsors", context);
        apiUrl.append("&eventid=");
        apiUrl.append(eventId);

        return apiUrl.toString();
    }

    public static String getGameDocuments(int gameId, Context context) {
        StringBuilder apiUrl = CreateUrl("gamedocuments", context);
        apiUrl.append("&gameid=");
        apiUrl.append(gameId);

        return apiUrl.toString();
    }

    /**
     * Each filter is optional: eventId ≤ 0, a null number or a null email leaves that parameter
     * out. The token comes from the stored preference through CreateUrl.
     */
    public static String getEventSubscriptionsUrl(int eventId, String number, String email, Context context) {
        StringBuilder apiUrl = CreateUrl("subscriptions", context);
        if (eventId > 0) {
            apiUrl.append("&eventid=");
            apiUrl.append(eventId);
        }
        if (number != null) {
            apiUrl.append("&number=");
            try {
                apiUrl.append(URLEncoder.encode(number, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        if (email != null) {
            apiUrl.append("&email=");
            try {
                apiUrl.append(URLEncoder.encode(email, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        return apiUrl.toString();
    }

    /**
     * Reads the stored token and passes it as the explicit token, so the same value goes out as
     * both "token" and "oldtoken".
     */
    public static String getSubscriptionUrl(int teamId, int eventId, String number, String PIN, String email, boolean active, int type, Context context) {
        String token = Utility.getUserPreference("SUBSCRIPTIONS_REGISTRATION_TOKEN", context);
        return getSubscriptionUrl(teamId, eventId, number, PIN, email, active, type, token, context);
    }

    /**
     * Takes an explicit token so a caller can send a token that differs from the stored one. For
     * example, with stored "A" and token "B", the URL carries "&token=B" and later "&oldtoken=A".
     * A null token omits "token", but "oldtoken" still depends only on the preference.
     */
    public static String getSubscriptionUrl(int teamId, int eventId, String number, String PIN, String email, boolean active, int type, String token, Context context) {
        StringBuilder apiUrl = CreateUrl("subscriptions", token, context);
        if (teamId > 0) {
            apiUrl.append("&teamid=");
            apiUrl.append(teamId);
        }

        if (eventId > 0) {
            apiUrl.append("&eventid=");
            apiUrl.append(eventId);
        }
        if (number != null) {
            apiUrl.append("&number=");
            try {
                apiUrl.append(URLEncoder.encode(number, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        // The PIN value is sent under the key "carrier".
        if (PIN != null) {
            apiUrl.append("&carrier=");
            try {
                apiUrl.append(URLEncoder.encode(PIN, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        if (email != null) {
            apiUrl.append("&email=");
            try {
                apiUrl.append(URLEncoder.encode(email, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        // -1 or below leaves type out; 0 and higher are sent.
        if (type > -1) {
            apiUrl.append("&type=");
            apiUrl.append(type);
        }

        // Always present, as the text "true" or "false".
        apiUrl.append("&active=");
        apiUrl.append(active);

        String oldToken = Utility.getUserPreference("SUBSCRIPTIONS_REGISTRATION_TOKEN", context);

        if (oldToken != null) {
            apiUrl.append("&oldtoken=");
            try {
                apiUrl.append(URLEncoder.encode(oldToken, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        return apiUrl.toString();
    }

    /**
     * CreateUrl already appends the stored token as "token", so when it is set, "oldtoken" repeats
     * the same value.
     */
    public static String getFavoriteUrl(int eventId, Context context) {
        StringBuilder apiUrl = CreateUrl("eventsubscriptions", context);

        String oldToken = Utility.getUserPreference("SUBSCRIPTIONS_REGISTRATION_TOKEN", context);

        if (oldToken != null) {
            apiUrl.append("&oldtoken=");
            try {
                apiUrl.append(URLEncoder.encode(oldToken, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        if (eventId > 0) {
            apiUrl.append("&eventid=");
            apiUrl.append(eventId);
        }

        addRandomDate(context, apiUrl);

        return apiUrl.toString();
    }

    public static String getDivisionPoolsUrl(int divisionId, int divisionTeamId, Config.StandingsType standingsType, Context context) {
        StringBuilder apiUrl = CreateUrl("pools", context);
        // Any value other than Division, including null, sorts by "Pool".
        String sortBy = standingsType == Config.StandingsType.Division ? "Division" : "Pool";
        apiUrl.append("&sort=");
        apiUrl.append(sortBy);
        apiUrl.append("&divisionid=");
        apiUrl.append(divisionId);

        // divisionTeamId ≤ 0 omits the team filter; sort and divisionid are always sent.
        if (divisionTeamId > 0) {
            apiUrl.append("&teamid=");
            apiUrl.append(divisionTeamId);
        }

        return apiUrl.toString();
    }

    public static String getDivisionTeamsUrl(int divisionId, Context context) {
        StringBuilder apiUrl = CreateUrl("divisionteams", context);
        apiUrl.append("&divisionId=");
        apiUrl.append(divisionId);

        return apiUrl.toString();
    }

    /**
     * Uses the same endpoint as getEventTeamsUrl but sends a team id instead of a search token;
     * both ids are always appended.
     */
    public static String getTeamUrl(int eventId, int teamId, Context context) {
        StringBuilder apiUrl = CreateUrl("eventteams", context);
        apiUrl.append("&eventId=");
        apiUrl.append(eventId);
        apiUrl.append("&teamId=");
        apiUrl.append(teamId);

        return apiUrl.toString();
    }

    public static String getVenuesUrl(int eventId, Context context) {
        StringBuilder apiUrl = CreateUrl("venues", context);
        apiUrl.append("&eventid=");
        apiUrl.append(eventId);

        return apiUrl.toString();
    }

    /**
     * eventid is always sent; divisionId ≤ 0 leaves the division filter out.
     */
    public static String getDatesUrl(int eventId, int divisionId, Context context) {
        StringBuilder apiUrl = CreateUrl("dates", context);
        apiUrl.append("&eventid=");
        apiUrl.append(eventId);
        if (divisionId > 0) {
            apiUrl.append("&divisionId=");
            apiUrl.append(divisionId);
        }
        return apiUrl.toString();
    }

    public static String getDivisionBracketsUrl(int divisionId, Context context) {
        StringBuilder apiUrl = CreateUrl("divisionbrackets", context);
        apiUrl.append("&divisionid=");
        apiUrl.append(divisionId);

        return apiUrl.toString();
    }

    /**
     * Maps Location to "Location" and Date to "Date". Every other value, including null, maps to
     * "DateTime". The second assignment overrides the first only for Date.
     */
    public static String getGamesUrl(int eventId, int divisionId, String date, int divisionTeamId, int venueLocationId, GameRowListAdapter.SortOrder sortOrder, Context context) {
        String sortBy = sortOrder == GameRowListAdapter.SortOrder.Location ? "Location" : "DateTime";
        sortBy = sortOrder == GameRowListAdapter.SortOrder.Date ? "Date" : sortBy;

        StringBuilder apiUrl = CreateUrl("games", context);
        apiUrl.append("&eventid=");
        apiUrl.append(eventId);
        apiUrl.append("&sort=");
        apiUrl.append(sortBy);
        // Each later filter is optional: ids of zero or below and a null date are left out.
        if (divisionId > 0) {
            apiUrl.append("&divisionid=");
            apiUrl.append(divisionId);
        }
        if (divisionTeamId > 0) {
            apiUrl.append("&divisionteamid=");
            apiUrl.append(divisionTeamId);
        }
        // If encoding throws, encodedDate stays null and StringBuilder appends the text "null"
        // after "&date=".
        if (date != null) {
            String encodedDate = null;
            try {
                encodedDate = URLEncoder.encode(date, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            apiUrl.append("&date=");
            apiUrl.append(encodedDate);
        }
        if (venueLocationId > 0) {
            apiUrl.append("&venuelocationid=");
            apiUrl.append(venueLocationId);
        }
        return apiUrl.toString();
    }

    /**
     * Uses the games endpoint without sort or filters, with both ids always appended.
     */
    public static String getGameUrl(int gameId, int eventId, Context context) {
        StringBuilder apiUrl = CreateUrl("games", context);
        apiUrl.append("&gameId=");
        apiUrl.append(gameId);
        apiUrl.append("&eventid=");
        apiUrl.append(eventId);
        return apiUrl.toString();
    }

}
