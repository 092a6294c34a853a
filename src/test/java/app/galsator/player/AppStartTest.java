/*
 * Launches MainActivity through its lifecycle and checks that start-up has registered the
 * tmn_updates notification channel with high importance. It then waits for the first screen's
 * greeting text.
 */
package app.galsator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTestCase {
    @Test
    public void startCreatesChannelAndShowsSignIn() {
        // setup runs create, start and resume, so the channel must exist by the time it returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationChannel channel = RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class).getNotificationChannel("tmn_updates");
        assertNotNull(channel);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        AppHarness.waitFor(activity, "أهلًا بعودتك");
    }
}
