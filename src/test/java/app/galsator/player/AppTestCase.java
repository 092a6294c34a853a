package app.galsator.player;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.galsator.ui.ApiClient;
import app.galsator.ui.PreferencesProvider;

import server.StubServer;

/** Each test gets a freshly seeded stub server and no preferences left from an earlier test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubServer server;

    @Before
    public void startServer() {
        PreferencesProvider.prefs = null;
        server = StubServer.start();
    }

    /** Signs the seeded account in through the app's ApiClient, off the main thread as the app does. */
    protected void signIn() throws InterruptedException {
        Thread login = new Thread(() -> new ApiClient(RuntimeEnvironment.getApplication()).login("01012345678", "tmn-pass-123"));
        login.start();
        login.join();
    }

    @After
    public void stopServer() {
        StubServer.start().stop();
    }
}
