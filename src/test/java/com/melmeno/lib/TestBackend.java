package com.melmeno.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melmeno.backend.BackendServer;
import com.melmeno.lib.application.App;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in on a free port with the app pointed at it, and waits for Volley's
 * answers, which are delivered on the main looper.
 */
public final class TestBackend {
    public static BackendServer start() throws IOException {
        BackendServer server = BackendServer.start(0);
        System.setProperty(App.BACKEND_PROPERTY, server.getBaseUrl());
        return server;
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
