/*
 * Shared test helpers that play the Android runtime. The static methods advance the main looper
 * and click or read views by ID. An instance passes the service start and stop requests
 * Robolectric recorded to one CountDownService controller. Tests call deliver after any step that
 * may start or stop the service, so the field reflects whether the service is running.
 */
package com.calvofen.tomatotime;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvofen.tomatotime.service.CountDownService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/**
 * Plays the part of Android for the tests: runs the main looper and hands the service intents
 * that the app sends to one CountDownService.
 */
class Host {
    /**
     * Null while no service is running, so tests can assert on it to see that the service has
     * stopped.
     */
    ServiceController<CountDownService> service;

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static void idle() {
        // A half-second slice of looper time is the default step after every click and delivery.
        idle(Duration.ofMillis(500));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click lets the work it posted, such as dialog transactions, run before
        // the caller reads the screen.
        idle();
    }

    /**
     * Delivers the started services in order, then a stop or the service's own stopSelf.
     */
    void deliver() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            // The service is created once, on the first start, and later starts reuse it until it
            // is destroyed, as Android does.
            if (service == null) {
                service = Robolectric.buildService(CountDownService.class).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        // The stop request is taken off the queue even when no service exists, so it cannot carry
        // over into a later delivery.
        boolean stopped = app.getNextStoppedService() != null;
        // Either a stop from the app or the service's own stopSelf ends it; clearing the
        // controller lets the next start create a fresh instance.
        if (service != null && (stopped || shadowOf(service.get()).isStoppedBySelf())) {
            service.destroy();
            service = null;
        }
        // The final idle lets the app react to the service's callbacks and broadcasts.
        idle();
    }
}
