/*
 * Launches MainActivity the way the system does and checks four things: its startup state, how
 * links tapped in its WebView are routed, back navigation, and the touch-counted interstitial both
 * online and offline. Each test calls launch, which creates the Firebase init provider and then
 * runs the launcher intent through the whole activity lifecycle. The helpers read started
 * activities from the application shadow and feed raw touch events to the WebView. Toasts and
 * dialogs come from Robolectric's global shadows, which Robolectric resets between tests.
 */
package pelmerio.urgences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdView;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Launches the app as Android would: the manifest's provider first, then its launcher activity. */
    static MainActivity launch() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "pelmerio.urgences.firebaseinitprovider");
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("pelmerio.urgences");
        // setup runs create, start, postCreate, resume and visible, so the startup toasts and ad
        // loading have already happened when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Removes and returns the oldest activity start not yet read, or null when none is left, so
     * each call consumes one start.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void touch(WebView wb, int times) {
        for (int i = 0; i < times; i++) {
            // Each pass dispatches a single ACTION_DOWN at (1,1) with no matching UP, and the
            // tests count each of these as one touch.
            wb.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
    }

    @Test
    public void startsWithThePageAndTheBanner() {
        MainActivity activity = launch();
        assertEquals("Urgences", activity.getSupportActionBar().getTitle());
        WebView wb = activity.findViewById(R.id.WebView);
        assertEquals("file:///android_asset/index.html", shadowOf(wb).getLastLoadedUrl());
        assertTrue(wb.getSettings().getJavaScriptEnabled());
        assertTrue(wb.getSettings().getDomStorageEnabled());
        // The banner shows "Annonce" only after its loadAd has run, so this confirms that the
        // activity requested a banner ad.
        assertEquals("Annonce", ((AdView) activity.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void routesEachKindOfLink() {
        WebView wb = launch().findViewById(R.id.WebView);
        WebViewClient client = shadowOf(wb).getWebViewClient();

        // A tel link must be handled and turned into a dial intent, not a direct call.
        assertTrue(client.shouldOverrideUrlLoading(wb, "tel:112"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:112", dial.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(wb, "mailto:contact@example.com"));
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:contact@example.com", mail.getDataString());

        // An intent URI with its #Intent fragment is parsed into the http URL it names and opened
        // with ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(wb, "intent://example.com/urgences#Intent;scheme=http;end"));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/urgences", view.getDataString());

        // Without the #Intent marker the URI is left unhandled and nothing starts, so the WebView
        // deals with it itself.
        assertFalse(client.shouldOverrideUrlLoading(wb, "intent://example.com/urgences;scheme=http;end"));
        assertNull(nextStarted());

        // A plain web link is kept in the app: it is handled, starts no activity, and loads into
        // the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(wb, "http://example.com/"));
        assertNull(nextStarted());
        assertEquals("http://example.com/", shadowOf(wb).getLastLoadedUrl());

        // A device with neither dialer nor mail app
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent that nothing resolves throws in Robolectric,
        // so a true result here shows that the client catches that failure.
        assertTrue(client.shouldOverrideUrlLoading(wb, "tel:112"));
        assertTrue(client.shouldOverrideUrlLoading(wb, "mailto:contact@example.com"));
    }

    @Test
    public void backWalksTheHistoryThenCloses() {
        MainActivity activity = launch();
        WebView wb = activity.findViewById(R.id.WebView);
        // The host's WebView records the pages it shows
        shadowOf(wb).pushEntryToHistory("file:///android_asset/index.html");
        // Two entries give goBack an earlier page to land on.
        shadowOf(wb).pushEntryToHistory("http://example.com/");

        // While there is history, back returns one page instead of finishing the activity.
        activity.onBackPressed();
        assertEquals("file:///android_asset/index.html", wb.getOriginalUrl());
        assertFalse(activity.isFinishing());

        // On the first page there is nothing left to go back to, so back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlineShowsTheInterstitialOnTheThousandthTouchOnly() {
        WebView wb = launch().findViewById(R.id.WebView);
        // When the device is online, launch shows this apology toast.
        assertEquals("Ce sont des annonces, je suis desole, ceci est une application gratuite.", ShadowToast.getTextOfLatestToast());

        // After 999 touches nothing may show yet; the interstitial must appear on the 1000th.
        touch(wb, 999);
        assertNull(ShadowDialog.getLatestDialog());
        touch(wb, 1);
        // The interstitial shows as a full-screen Dialog, so it is read from ShadowDialog.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.onBackPressed();
        assertFalse(ad.isShowing());

        // Another 1000 touches (2000 in all) add no dialog, so only the 1000th touch shows the ad.
        touch(wb, 1000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void offlineAsksForTheConnection() {
        Context app = RuntimeEnvironment.getApplication();
        // The network is cleared before launch, so the interstitial load fails and the offline
        // toast is chosen at startup.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebView wb = launch().findViewById(R.id.WebView);
        assertEquals("Se il vous plait * Activez La Connexion Internet * ", ShadowToast.getTextOfLatestToast());

        // With no ad loaded, the 1000th touch shows a reminder toast in place of a dialog.
        touch(wb, 1000);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(" Veuillez considerer l'activation la connection pour ameliorer l'experience", ShadowToast.getTextOfLatestToast());
    }
}
