/*
 * Pins the exact string that each Urls method builds, parameter order included, against expected
 * URLs made by url, with the base and fixed parameters taken from the module's resources and
 * manifest. Zero ids, null strings and null enums are checked to drop their parameters or fall
 * back to a default.
 */
package com.zalnoren.utilities;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zalnoren.adapters.GameRowListAdapter.SortOrder;
import com.zalnoren.utilities.Config.StandingsType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One test a job of Urls, with the module's resources and manifest and a stored token "a b/c+".
 */
@RunWith(RobolectricTestRunner.class)
public class UrlsTest {
    static final String TOKEN_KEY = "SUBSCRIPTIONS_REGISTRATION_TOKEN";
    /**
     * The stored token "a b/c+" form-encoded: space to +, slash to %2F, plus to %2B.
     */
    static final String STORED = "a+b%2Fc%2B";
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Expected URL: the fixed applicationid, source and build parameters, then token unless it is
     * null, then params, which must begin with & or be empty.
     */
    static String url(String path, String token, String params) {
        return "http://localhost:8080/api/" + path + "?applicationid=1&source=2&build=1.0"
                + (token == null ? "" : "&token=" + token) + params;
    }

    static String url(String path, String params) {
        return url(path, STORED, params);
    }

    @Before
    public void storeToken() {
        // Runs before each test, so every two-argument url expectation carries this token.
        Utility.saveUserPreference(TOKEN_KEY, "a b/c+", context);
    }

    @Test
    public void serverAndApplications() {
        assertEquals("http://localhost:8080", Urls.getBaseUrl(context));
        assertEquals("http://localhost:8080/api", Urls.getBaseApiUrl(context));
        assertEquals(url("applications", "&sporttype=soccer"), Urls.getApplicationsUrl("soccer", context));
        // A null sport type drops the parameter entirely, leaving no params.
        assertEquals(url("applications", ""), Urls.getApplicationsUrl(null, context));
    }

    @Test
    public void eventAndItsParts() {
        assertEquals(url("events", "&eventId=42"), Urls.getEventUrl(42, context));
        // The search text is encoded, its & becoming %26, and comes before eventid.
        assertEquals(url("eventteams", "&searchtoken=a+b%26c&eventid=42"), Urls.getEventTeamsUrl("a b&c", 42, context));
        assertEquals(url("eventteams", "&eventid=42"), Urls.getEventTeamsUrl(null, 42, context));
        assertEquals(url("divisions", "&eventid=42"), Urls.getEventDivisionsUrl(42, context));
        assertEquals(url("documents", "&eventid=42"), Urls.getEventDocumentsUrl(42, context));
        assertEquals(url("sponsors", "&eventid=42"), Urls.getEventSponsorsUrl(42, context));
        assertEquals(url("venues", "&eventid=42"), Urls.getVenuesUrl(42, context));
        assertEquals(url("dates", "&eventid=42&divisionId=3"), Urls.getDatesUrl(42, 3, context));
        assertEquals(url("dates", "&eventid=42"), Urls.getDatesUrl(42, 0, context));
        // Parameter names differ in case between endpoints, eventId here and eventid elsewhere,
        // and the strings must match exactly.
        assertEquals(url("eventteams", "&eventId=42&teamId=7"), Urls.getTeamUrl(42, 7, context));
    }

    @Test
    public void messages() {
        assertEquals(url("messages", "&eventid=42"), Urls.getEventMessagesUrl(42, context));
        // An event id of 0 leaves eventid out.
        assertEquals(url("messages", ""), Urls.getEventMessagesUrl(0, context));
        assertEquals(url("messages", "&messageid=5"), Urls.getEventMessageUrl(5, context));
    }

    @Test
    public void rostersAndGames() {
        assertEquals(url("gamerosters", "&gameid=5"), Urls.getGameRostersUrl(5, context));
        assertEquals(url("teamroster", "&teamid=7"), Urls.getTeamRosterUrl(7, context));
        assertEquals(url("gamedocuments", "&gameid=5"), Urls.getGameDocuments(5, context));
        assertEquals(url("games", "&gameId=5&eventid=42"), Urls.getGameUrl(5, 42, context));
        // Output order differs from argument order: sort comes right after eventid and the team id
        // before the date, whose space and colon become + and %3A.
        assertEquals(url("games", "&eventid=42&sort=Location&divisionid=3&divisionteamid=7&date=2026-12-16+10%3A00&venuelocationid=9"),
                Urls.getGamesUrl(42, 3, "2026-12-16 10:00", 7, 9, SortOrder.Location, context));
        assertEquals(url("games", "&eventid=42&sort=Date"), Urls.getGamesUrl(42, 0, null, 0, 0, SortOrder.Date, context));
        // A null sort order falls back to DateTime.
        assertEquals(url("games", "&eventid=42&sort=DateTime"), Urls.getGamesUrl(42, 0, null, 0, 0, null, context));
    }

    @Test
    public void divisions() {
        assertEquals(url("pools", "&sort=Division&divisionid=3&teamid=7"), Urls.getDivisionPoolsUrl(3, 7, StandingsType.Division, context));
        assertEquals(url("pools", "&sort=Pool&divisionid=3"), Urls.getDivisionPoolsUrl(3, 0, StandingsType.Pool, context));
        // A null standings type falls back to Pool, and a team id of 0 drops teamid.
        assertEquals(url("pools", "&sort=Pool&divisionid=3"), Urls.getDivisionPoolsUrl(3, 0, null, context));
        assertEquals(url("divisionteams", "&divisionId=3"), Urls.getDivisionTeamsUrl(3, context));
        assertEquals(url("divisionbrackets", "&divisionid=3"), Urls.getDivisionBracketsUrl(3, context));
    }

    @Test
    public void subscriptionsAndFavorites() {
        // The email's + and @ become %2B and %40.
        assertEquals(url("subscriptions", "&eventid=42&number=555+0100&email=a%2Bb%40x.org"),
                Urls.getEventSubscriptionsUrl(42, "555 0100", "a+b@x.org", context));
        assertEquals(url("subscriptions", ""), Urls.getEventSubscriptionsUrl(0, null, null, context));
        // Type 0 is sent, unlike -1; active is always sent; oldtoken repeats the stored token at
        // the end.
        assertEquals(url("subscriptions", "&teamid=7&eventid=42&number=555+0100&carrier=1234&email=a%40x.org&type=0&active=true&oldtoken=" + STORED),
                Urls.getSubscriptionUrl(7, 42, "555 0100", "1234", "a@x.org", true, 0, context));
        // A new token replaces the stored one in token, encoded, and the stored one moves to
        // oldtoken.
        assertEquals(url("subscriptions", "new+token", "&active=false&oldtoken=" + STORED),
                Urls.getSubscriptionUrl(0, 0, null, null, null, false, -1, "new token", context));
        // For favorites oldtoken comes before eventid, and an event id of 0 drops eventid.
        assertEquals(url("eventsubscriptions", "&oldtoken=" + STORED + "&eventid=42"), Urls.getFavoriteUrl(42, context));
        assertEquals(url("eventsubscriptions", "&oldtoken=" + STORED), Urls.getFavoriteUrl(0, context));
    }
}
