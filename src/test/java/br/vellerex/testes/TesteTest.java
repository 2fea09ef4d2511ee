/*
 * Checks the splash activity Teste. It builds the shared ad request on start and, 3000 ms of
 * main-looper time later, starts MainActivity and finishes itself.
 */
package br.vellerex.testes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TesteTest {

    @Test
    public void splashBuildsTheAdRequestAndOpensTheMainScreenAfterThreeSeconds() {
        Teste splash = Robolectric.setupActivity(Teste.class);
        assertNotNull(Teste.getAdRequest());

        // At 2900 ms nothing has started yet. The next 100 ms reach the 3000 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent aberta = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), aberta.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The intent the splash sends must also be able to bring the main screen up.
        Robolectric.buildActivity(MainActivity.class, aberta).setup();
    }
}
