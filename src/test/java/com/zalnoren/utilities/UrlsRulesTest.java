/*
 * Unlike UrlsTest, no token is stored before each test, so each test stores only what it needs and
 * compares the Urls output with UrlsTest.url, changing just the part that the rule under test
 * affects.
 */
package com.zalnoren.utilities;

import static com.zalnoren.utilities.UrlsTest.TOKEN_KEY;
import static com.zalnoren.utilities.UrlsTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.Date;

/**
 * The rules that the URLs rest on: the stored token, the build, the random date and the
 * preferences behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlsRulesTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void noStoredTokenLeavesTokensOut() {
        assertEquals(url("events", null, "&eventId=42"), Urls.getEventUrl(42, context));
        // The overload with a new token sends it as token; with nothing stored there is no
        // oldtoken, and type -1 and the zero ids are left out.
        assertEquals(url("subscriptions", "t", "&active=true"),
                Urls.getSubscriptionUrl(0, 0, null, null, null, true, -1, "t", context));
    }

    @Test
    public void unknownPackageLeavesBuildOut() {
        Context unknown = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "com.zalnoren.unknown";
            }
        };
        // The expected URL from UrlsTest always carries build=1.0, so the test strips it to show
        // that this package name gets no build parameter.
        assertEquals(url("events", null, "&eventId=42").replace("&build=1.0", ""), Urls.getEventUrl(42, unknown));
    }

    @Test
    public void randomDateIsSentWhileAhead() throws Exception {
        // One day ahead, in milliseconds, so the date is still in the future when Urls reads it.
        long ahead = System.currentTimeMillis() + 86400000L;
        Utility.saveUserPreference("RANDOM", Long.toString(ahead), context);
        // r carries Date.toString of the stored time, which depends on the default time zone,
        // form-encoded as UTF-8.
        String r = "&r=" + URLEncoder.encode(new Date(ahead).toString(), "UTF-8");
        assertEquals(url("events", null, "&eventId=42" + r), Urls.getEventUrl(42, context));
        assertEquals(url("eventsubscriptions", null, "&eventid=42" + r), Urls.getFavoriteUrl(42, context));
    }

    @Test
    public void passedRandomDateIsClearedAndNotSent() {
        Utility.saveUserPreference("RANDOM", Long.toString(System.currentTimeMillis() - 1000), context);
        assertEquals(url("events", null, "&eventId=42"), Urls.getEventUrl(42, context));
        // Building the URL removed the passed date from the preferences.
        assertNull(Utility.getUserPreference("RANDOM", context));
    }

    @Test
    public void preferencesAndRandomDate() {
        // Needs no RANDOM value to be stored before this point.
        assertNull(Utility.getRandomDate(context));
        Utility.saveUserPreference(TOKEN_KEY, "t", context);
        assertEquals("t", Utility.getUserPreference(TOKEN_KEY, context));
        Utility.saveUserPreference(TOKEN_KEY, null, context);
        assertNull(Utility.getUserPreference(TOKEN_KEY, context));
        Utility.saveUserPreference("RANDOM", "1234567890123", context);
        assertEquals(1234567890123L, Utility.getRandomDate(context).getTimeInMillis());
    }
}
