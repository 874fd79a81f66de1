/*
 * Checks CountDownService on its own, with no screen, against the shared TomatoTimer session. The
 * session is given the default task and refreshed, then the service is created with an auto-start
 * intent. The service must broadcast the action it handled and set the session running. Tick tones
 * must play only after the tick-sound intent arrives, one per second of looper time.
 */
package com.calvofen.tomatotime;

import static com.calvofen.tomatotime.Host.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvofen.tomatotime.base.HomeApplication;
import com.calvofen.tomatotime.db.EntityConverter;
import com.calvofen.tomatotime.manager.DefaultTaskFactory;
import com.calvofen.tomatotime.service.CountDownService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Test
    public void autoStartBroadcastsAndStartsSessionAndTickSoundSounds() {
        // The session lives on the application, so the service started below acts on this same
        // object.
        TomatoTimer session = HomeApplication.getInstance().getTomatoTime();
        session.attachTask(EntityConverter.convertToTaskModel(DefaultTaskFactory.getInstance().createDefaultTask()));
        // The task is attached and the timer refreshed before the service exists, so the
        // auto-start finds a prepared session.
        session.updateTimer();
        ServiceController<CountDownService> service = Robolectric.buildService(CountDownService.class,
                new Intent("com.calvofen.tomatotime.ACTION_AUTO_START")).create().startCommand(0, 1);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The broadcast echoes the handled action under the REQUEST_ACTION extra, and state 1 is
        // the value the timer tests read while a focus is counting.
        assertEquals("com.calvofen.tomatotime.ACTION_AUTO_START", broadcasts.get(0).getStringExtra("REQUEST_ACTION"));
        assertEquals(1, session.getState());

        // Two seconds of counting without the sound intent play no tone.
        idle(Duration.ofSeconds(2));
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        // A second start command goes to the same service instance, and three seconds of looper
        // time then yield three tones.
        service.withIntent(new Intent("com.calvofen.tomatotime.timer.ACTION_TICK_SOUND_ON")).startCommand(0, 2);
        idle(Duration.ofSeconds(3));
        assertEquals(3, ShadowToneGenerator.getPlayedTones().size());
    }
}
