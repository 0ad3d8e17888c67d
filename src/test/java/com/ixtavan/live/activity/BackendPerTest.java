package com.ixtavan.live.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtavan.live.backend.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;

/**
 * A fresh backend stand-in for each test, on one port the class chose, which the app is pointed at
 * (-Dixtavan.backend) for the class's tests. Robolectric starts each test's application (whose
 * start asks the backend for the anonymous session) before the test's @Before, so each test's
 * backend is already running then, as a backend runs before the program starts: the first is
 * started with the class, the next one when a test ends, and each test's program starts with no
 * user in memory, as a new process does.
 */
public abstract class BackendPerTest {

    protected static int port;
    private static String previousBackend;
    protected static StandInServer server;

    @BeforeClass
    public static void choosePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        previousBackend = System.setProperty("ixtavan.backend", "http://127.0.0.1:" + port + "/");
        server = startOn(port);
    }

    /**
     * Starts a backend on the port, waiting while a socket the last one on it left (or another
     * socket that took the released port for a moment) still holds it.
     */
    static StandInServer startOn(int port) throws IOException, InterruptedException {
        for (int attempt = 1; ; attempt++) {
            try {
                return StandInServer.start(port);
            } catch (BindException e) {
                if (attempt == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void forgetBackend() {
        server.stop();
        LoginScreenTest.restoreBackend(previousBackend);
    }

    @Before
    public void enableDebouncedClicks() throws Exception {
        new LoginScreenTest().enableDebouncedClicks();
    }

    @After
    public void startNextBackend() throws Exception {
        // Requests the app still has running are answered by this backend, and their callbacks
        // run in this test: else they run in the next test's start, before its application is set.
        do {
            LoginScreenTest.waitFor(LoginScreenTest::webServerAnswered);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!LoginScreenTest.webServerAnswered());
        server.stop();
        LoginScreenTest.newProcess();
        server = startOn(port);
    }
}
