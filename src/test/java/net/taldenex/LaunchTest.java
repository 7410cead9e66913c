/*
 * Robolectric test of the launch path: ActivitySplash fetches settings from the ApiServer and,
 * after its timer, hands off to ActivityLegal, whose accept button opens ActivityMainHome. The
 * main looper's clock is moved by hand so the settings answer arrives before the splash timer
 * fires.
 */
package net.taldenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import net.taldenex.keydev_Base.ActivityLegal;
import net.taldenex.keydev_Base.ActivityMainHome;
import net.taldenex.keydev_Base.ActivitySplash;
import net.taldenex.keydev_Base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashGoesThroughTheLegalScreenToTheGenresOfHome() throws Exception {
        Host.server();
        // ActivitySplash.status is static and keeps its value from earlier tests, so it is
        // cleared; awaitSettings loops only while it is empty.
        ActivitySplash.status = "";
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Host.awaitSettings();
        assertEquals("admob", ActivitySplash.status);
        // Moving the clock 600 ms passes the splash's 500 ms timer, so the splash must be
        // finishing by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(splash.isFinishing());

        ActivityLegal legal = Host.follow(splash, ActivityLegal.class);
        assertEquals("Streams are for personal viewing. Do not redistribute them.",
                ((TextView) legal.findViewById(R.id.txt_tos)).getText().toString());
        assertEquals("We keep your favourites on this device only and send no personal data.",
                ((TextView) legal.findViewById(R.id.txt_privacy)).getText().toString());
        legal.findViewById(R.id.btn_accept).performClick();

        ActivityMainHome home = Host.follow(legal, ActivityMainHome.class);
        // The home screen's message panel appears once its data loads and is dismissed before the
        // genre tiles are tapped.
        Host.waitFor(() -> home.findViewById(R.id.msgfront).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.dismiss).performClick();
        // Host.genres taps each tile and reads the name extra it starts, so this checks what each
        // tile opens and in what order.
        assertEquals(Arrays.asList("Action", "Comedy", "Drama", "Horror", "Documentary"), Host.genres(home));
    }
}
