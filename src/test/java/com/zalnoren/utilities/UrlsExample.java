/*
 * Prints three sample URLs from Urls, with a stored token holding a space, so the output shows how
 * the token and the parameters are encoded.
 */
package com.zalnoren.utilities;

import android.content.Context;

import com.zalnoren.adapters.GameRowListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's example, with Robolectric as its host: mvn -q test -Dtest=UrlsExample
 */
@RunWith(RobolectricTestRunner.class)
public class UrlsExample {
    @Test
    public void printUrls() {
        Context context = RuntimeEnvironment.getApplication();
        Utility.saveUserPreference("SUBSCRIPTIONS_REGISTRATION_TOKEN", "a b", context);
        System.out.println(Urls.getEventUrl(42, context));
        System.out.println(Urls.getGamesUrl(42, 0, "2026-12-16", 0, 0, GameRowListAdapter.SortOrder.Date, context));
        // This overload takes no new token, so the stored token goes out as both token and
        // oldtoken.
        System.out.println(Urls.getSubscriptionUrl(7, 42, "555 0100", null, null, true, 0, context));
    }
}
