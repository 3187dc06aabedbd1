package com.zalbezo.aiartgenerator;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.StubServers;

/** Test classes that start the app run it against the stand-in servers, so no call leaves this machine. */
public abstract class WithStandInServers {
    private static StubServers servers;

    @BeforeClass
    public static void startServers() {
        servers = StubServers.start().setSystemProperties();
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }
}
