/*
 * Checks that DetectConnection.checkInternetConnection reports a connection only when the
 * ConnectivityManager has an active network that is connected. It does this by replacing the
 * active NetworkInfo through Robolectric's shadow between calls.
 */
package pelmerio.urgences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DetectConnectionTest {
    @Test
    public void needsAConnectedActiveNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network is connected, so the check starts out true.
        assertTrue(DetectConnection.checkInternetConnection(app));

        // Having no active network at all must read as offline rather than throw.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        assertFalse(DetectConnection.checkInternetConnection(app));

        // A Wi-Fi entry that exists but is disconnected must also read as offline, so the mere
        // presence of a network is not enough.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(DetectConnection.checkInternetConnection(app));
    }
}
