package net.taldenex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.widget.TextView;

import net.taldenex.keydev_Base.ActivityGenre;
import net.taldenex.keydev_Base.ActivitySingleMovie;
import net.taldenex.keydev_Base.ActivitySplash;
import net.taldenex.keydev_Base.R;
import net.taldenex.keydev_Config.SetupApp;
import net.taldenex.keydev_fragment.CategoryFragment;
import net.taldenex.stub.ApiServer;

import org.robolectric.Robolectric;

/** Runs the app in Robolectric against one stand-in server per JVM. */
public final class Host {
    private static ApiServer server;

    private Host() {
    }

    /** Starts the stand-in API once and points keydev.url at it, before SetupApp is first read. */
    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("keydev.url", server.baseUrl());
        }
        return server;
    }

    /** Lets background work finish and the main looper (with its clock) run until cond holds. */
    public static void waitFor(BooleanSupplier cond) {
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** Waits until every AsyncTask started before this call has handed on its result. */
    public static void settle() {
        AsyncTask<Void, Void, Void> marker = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute();
        waitFor(() -> marker.getStatus() == AsyncTask.Status.FINISHED);
    }

    /** Detaches and reattaches a shown fragment, so that its view is built again. */
    public static void rebuildView(FragmentManager fragments, Fragment shown) {
        fragments.beginTransaction().detach(shown).commitNow();
        fragments.beginTransaction().attach(shown).commitNow();
    }

    /** Lets the splash's settings request answer without moving the clock toward its 500 ms timer. */
    public static void awaitSettings() throws InterruptedException {
        for (int i = 0; i < 100 && ActivitySplash.status.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The genre names that the home grid's tiles hand on when tapped, in order. */
    public static List<String> genres(Activity home) {
        List<String> genres = new ArrayList<>();
        for (View tile : rows((RecyclerView) home.findViewById(R.id.rv_category))) {
            tile.performClick();
            genres.add(shadowOf(home).getNextStartedActivity().getStringExtra("name"));
        }
        return genres;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that a started activity asked for, opened with its intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + screen.getSimpleName() + ", got " + next,
                next != null && next.getComponent().getClassName().equals(screen.getName()));
        return open(screen, next);
    }

    /** Waits until the list shows at least one row, then returns its rows. */
    public static List<View> rows(RecyclerView list) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The movie titles that a grid shows, in order. */
    public static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(grid)) {
            titles.add(((TextView) row.findViewById(R.id.txtgenre)).getText().toString());
        }
        return titles;
    }

    /** Taps the grid row of the movie with this title. */
    public static void tap(RecyclerView grid, String title) {
        for (View row : rows(grid)) {
            if (((TextView) row.findViewById(R.id.txtgenre)).getText().toString().equals(title)) {
                row.findViewById(R.id.rootLayout).performClick();
                return;
            }
        }
        throw new AssertionError(title + " is not listed");
    }

    /** Opens a genre's grid and taps one of its movies, with the ad counter below its limit. */
    public static ActivitySingleMovie movie(String genreId, String title) {
        server();
        SetupApp.AD_COUNT = 0;
        CategoryFragment.count_show = 2;
        ActivityGenre genre = open(ActivityGenre.class, new Intent().putExtra("Id", genreId).putExtra("name", "Genre"));
        tap((RecyclerView) genre.findViewById(R.id.vertical_courses_list), title);
        return follow(genre, ActivitySingleMovie.class);
    }

    /** The texts of every visible TextView under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        } else if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
