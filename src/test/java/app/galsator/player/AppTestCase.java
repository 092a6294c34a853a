package app.galsator.player;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @After
    public void stopServer() {
        StubServer.start().stop();
    }
}
