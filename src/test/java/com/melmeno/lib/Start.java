package com.melmeno.lib;

import android.view.ViewGroup;
import android.widget.TextView;

import com.melmeno.backend.BackendServer;
import com.melmeno.lib.activities.BaseHomeActivity;
import com.melmeno.lib.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: the backend stand-in on loopback with its sample data (stubs/data), the app
 * pointed at it, and the launcher run in Robolectric, its host; prints what the home screen shows.
 * Run with `mvn -B -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        BackendServer server = TestBackend.start();
        try {
            BaseHomeActivity home = Robolectric.buildActivity(BaseHomeActivity.class).setup().get();
            ViewGroup part = (ViewGroup) home.mScroll.getChildAt(0);
            TestBackend.await(() -> part.getChildCount() >= 2);
            StringBuilder screen = new StringBuilder("Home screen (backend stand-in " + server.getBaseUrl() + ")\n");
            for (int i = 0; i < part.getChildCount(); i++) {
                screen.append(i == 0 ? "  A la une : " : "  - ").append(((TextView) part.getChildAt(i)).getText()).append('\n');
            }
            screen.append("  Onglets :");
            for (TextView tab : home.mTabViews) {
                screen.append(" [").append(tab.getText()).append(tab.isSelected() ? "*]" : "]");
            }
            System.out.println(screen);
        } finally {
            System.clearProperty(App.BACKEND_PROPERTY);
            server.stop();
        }
    }
}
