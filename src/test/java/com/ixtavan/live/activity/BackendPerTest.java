package com.ixtavan.live.activity;

import com.ixtavan.live.backend.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.net.ServerSocket;

/**
 * A fresh backend stand-in for each test, on one port the class chose, which the app is pointed at
 * (-Dixtavan.backend) for the class's tests.
 */
public abstract class BackendPerTest {

    protected static int port;
    private static String previousBackend;
    protected StandInServer server;

    @BeforeClass
    public static void choosePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        previousBackend = System.setProperty("ixtavan.backend", "http://127.0.0.1:" + port + "/");
    }

    @AfterClass
    public static void forgetBackend() {
        LoginScreenTest.restoreBackend(previousBackend);
    }

    @Before
    public void startBackend() throws Exception {
        server = StandInServer.start(port);
        new LoginScreenTest().enableDebouncedClicks();
    }

    @After
    public void stopBackend() {
        server.stop();
    }
}
