/*
 * Drives the app under Robolectric from its launcher activity through the legal screen to the home
 * screen, printing each screen's title and non-empty texts, then the genres Host.genres returns.
 * It takes the launcher from the package manager rather than naming a class, builds it, runs the
 * main looper forward, clicks accept on the legal screen, and on the home screen waits for the
 * message view before dismissing it.
 */
package net.taldenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import net.taldenex.keydev_Base.ActivityLegal;
import net.taldenex.keydev_Base.ActivityMainHome;
import net.taldenex.keydev_Base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host (not part of the test run; see README): the stand-in API, then the
 * manifest's launcher, followed through the legal screen to the home screen, printing what each
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in API at " + Host.server().baseUrl());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("net.taldenex.keydev_Base");
        String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        // Class.forName must resolve the launcher named in the manifest, and asSubclass throws if
        // it is not an Activity; get(0) above throws if the package declares no launcher.
        Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
        print(splash);
        Host.awaitSettings();
        // Runs the main-looper tasks due within the next 600 ms of clock time, so delayed posts
        // from the splash screen happen before the next screen is followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        ActivityLegal legal = Host.follow(splash, ActivityLegal.class);
        print(legal);
        legal.findViewById(R.id.btn_accept).performClick();

        ActivityMainHome home = Host.follow(legal, ActivityMainHome.class);
        // Waiting here means the printed home screen includes the message view's texts.
        Host.waitFor(() -> home.findViewById(R.id.msgfront).getVisibility() == View.VISIBLE);
        print(home);
        home.findViewById(R.id.dismiss).performClick();
        System.out.println("  genres:");
        for (String genre : Host.genres(home)) {
            System.out.println("  - " + genre);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        for (String text : Host.texts(screen.getWindow().getDecorView())) {
            // Empty texts are skipped so no blank lines are printed.
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
    }
}
