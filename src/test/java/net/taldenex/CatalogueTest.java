/*
 * Robolectric tests that drive the movie catalogue against a local test server: the home screen
 * and its menu, the update banner, the genre, featured and latest grids, the ads hop before a
 * movie, the favourites and the terms page. Host supplies the server, opens activities and waits
 * for answers from background work. Tests that edit the server's JSON data or
 * ActivitySplash.img_status restore them in finally blocks, because those values outlive a single
 * test.
 */
package net.taldenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import net.taldenex.keydev_Base.ActivityAds;
import net.taldenex.keydev_Base.ActivityFavourite;
import net.taldenex.keydev_Base.ActivityGenre;
import net.taldenex.keydev_Base.ActivityMainHome;
import net.taldenex.keydev_Base.ActivitySingleMovie;
import net.taldenex.keydev_Base.ActivitySplash;
import net.taldenex.keydev_Base.ActivityTermofService;
import net.taldenex.keydev_Base.R;
import net.taldenex.keydev_Config.SetupApp;
import net.taldenex.keydev_fragment.CategoryFragment;
import net.taldenex.keydev_fragment.FeaturedFragment;
import net.taldenex.keydev_fragment.MovieFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Every home-screen test starts here. Waiting until the front message becomes visible holds
     * the test back until the screen has shown the server's answer.
     */
    private static ActivityMainHome home() {
        Host.server();
        ActivityMainHome home = Host.open(ActivityMainHome.class, new Intent());
        Host.waitFor(() -> home.findViewById(R.id.msgfront).getVisibility() == View.VISIBLE);
        return home;
    }

    /**
     * The fragment currently in the home container, used to tell which grid the menu put there.
     */
    private static Fragment shown(ActivityMainHome home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void homeMenuSwitchesGridsAndOpensFavouritesAndTerms() {
        ActivityMainHome home = home();
        // A fresh home screen starts on the genre grid.
        assertTrue(shown(home) instanceof CategoryFragment);

        shadowOf(home).clickMenuItem(R.id.menu_featured);
        Host.waitFor(() -> shown(home) instanceof FeaturedFragment);
        // Featured holds two titles; latest, below, holds all seven in the listed order.
        assertEquals(Arrays.asList("Night Runner", "Quiet Harbor"),
                Host.titles((RecyclerView) home.findViewById(R.id.vertical_courses_list)));

        shadowOf(home).clickMenuItem(R.id.menu_latest);
        Host.waitFor(() -> shown(home) instanceof MovieFragment);
        assertEquals(Arrays.asList("Iron Coast", "Night Runner", "Laugh Track", "Quiet Harbor", "Paper Moon Club", "Summer Lines", "Deep Blue Notes"),
                Host.titles((RecyclerView) home.findViewById(R.id.vertical_courses_list)));

        shadowOf(home).clickMenuItem(R.id.menu_favourite);
        // Favourites and terms are separate activities, so only the class of each started intent
        // is checked.
        assertEquals(ActivityFavourite.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.menu_tos);
        assertEquals(ActivityTermofService.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsUpdateBannerAndFrontMessageFromTheServer() {
        ActivityMainHome home = home();
        // count_show comes from the server data as the text "2", the value the next test's finally
        // block restores.
        assertEquals(2, CategoryFragment.count_show);
        assertEquals("Version 2 is out, with more movies.", Host.texts(home.findViewById(R.id.psn)).get(0));

        assertEquals(View.VISIBLE, home.findViewById(R.id.l_update).getVisibility());
        home.findViewById(R.id.pic_update).performClick();
        // The banner image opens the store app through a market URI carrying the package id; the
        // update button uses the web store address instead.
        assertEquals("market://details?id=net.taldenex.keydev_Base", shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.tomupdate).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=net.taldenex.keydev_Base",
                shadowOf(home).getNextStartedActivity().getDataString());
        // Pressing update also closes the front message and shows the home content.
        assertEquals(View.GONE, home.findViewById(R.id.msgfront).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fronthome).getVisibility());
    }

    @Test
    public void emptyUpdateLinkHidesTheUpdateButtonAndABlankCountIsSkipped() throws Exception {
        // app is the live server object, so changes here reach the next request and must be undone
        // in finally.
        JSONObject app = Host.server().data.getJSONObject("app");
        app.put("link", "");
        app.put("count_show", "");
        try {
            ActivityMainHome home = home();
            assertEquals(View.GONE, home.findViewById(R.id.tomupdate).getVisibility());
            // Dismissing the message reveals the grid; all five genres load despite the blank
            // count.
            home.findViewById(R.id.dismiss).performClick();
            assertEquals(5, Host.genres(home).size());
        } finally {
            app.put("link", "net.taldenex.keydev_Base");
            app.put("count_show", "2");
        }
    }

    @Test
    public void gridsRebuiltBeforeTheirAnswerListEachEntryOnce() {
        ActivityMainHome home = home();
        FragmentManager fragments = home.getSupportFragmentManager();
        Fragment[] grids = {new CategoryFragment(), new FeaturedFragment(), new MovieFragment()};
        int[] counts = {5, 2, 7};
        for (int i = 0; i < grids.length; i++) {
            // commitNow attaches each grid synchronously, and its view is then rebuilt while the
            // first request is still pending. The counts 5, 2 and 7 show that each entry arrived
            // once, not once per view.
            fragments.beginTransaction().replace(R.id.container, grids[i]).commitNow();
            Host.rebuildView(fragments, grids[i]);
            Host.settle();
            // The genre grid uses rv_category; featured and latest share vertical_courses_list.
            RecyclerView grid = grids[i].getView().findViewById(i == 0 ? R.id.rv_category : R.id.vertical_courses_list);
            assertEquals(counts[i], grid.getAdapter().getItemCount());
        }
    }

    @Test
    public void placeholderModeLoadsEachGenreImageFromTheAddressGiven() throws Exception {
        JSONObject action = Host.server().data.getJSONArray("categories").getJSONObject(0);
        // An absolute address on the test server replaces the default file name "action.png".
        action.put("category_image", Host.server().baseUrl() + "images/action.png");
        // This value puts the genre tiles in the mode this test is named for; finally resets it to
        // empty.
        ActivitySplash.img_status = "ada";
        try {
            ActivityMainHome home = home();
            home.findViewById(R.id.dismiss).performClick();
            View tile = Host.rows((RecyclerView) home.findViewById(R.id.rv_category)).get(0);
            ImageView image = tile.findViewById(R.id.image);
            // Passes once the tile's drawable is a bitmap 160 pixels wide, which shows that the
            // image at that address was loaded.
            Host.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 160);
            assertEquals("Action", ((TextView) tile.findViewById(R.id.text)).getText().toString());
        } finally {
            ActivitySplash.img_status = "";
            action.put("category_image", "action.png");
        }
    }

    @Test
    public void genreTileListsOnlyThatGenresMovies() {
        ActivityMainHome home = home();
        home.findViewById(R.id.dismiss).performClick();
        // The first tile is Action; tapping it opens that genre's list with only its three movies.
        Host.rows((RecyclerView) home.findViewById(R.id.rv_category)).get(0).performClick();
        ActivityGenre genre = Host.follow(home, ActivityGenre.class);
        assertEquals("Action", genre.getTitle().toString());
        assertEquals(Arrays.asList("Night Runner", "Quiet Harbor", "Iron Coast"),
                Host.titles((RecyclerView) genre.findViewById(R.id.vertical_courses_list)));
    }

    @Test
    public void genreWithoutMoviesShowsTheNotFoundView() {
        Host.server();
        // Opened directly with genre id 4, for which the server data has no movies.
        ActivityGenre genre = Host.open(ActivityGenre.class, new Intent().putExtra("Id", "4").putExtra("name", "Horror"));
        Host.waitFor(() -> genre.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) genre.findViewById(R.id.vertical_courses_list)).getAdapter().getItemCount());
    }

    @Test
    public void tapsBelowTheLimitOpenTheMovieAndTheNextGoesThroughTheAdsScreen() {
        // After a movie is opened directly, the shared tap counter stands at 1 and the movie's
        // intent carries 14 extras.
        ActivitySingleMovie movie = Host.movie("1", "Iron Coast");
        assertEquals(1, SetupApp.AD_COUNT);
        Intent direct = movie.getIntent();
        assertEquals(14, direct.getExtras().size());
        assertEquals("CAM", direct.getStringExtra("Quality"));
        assertEquals("1", direct.getStringExtra("Genre_ID"));

        // With the counter preset to 2, the next tap crosses the limit: the counter resets to 0
        // and the movie opens through ActivityAds instead.
        SetupApp.AD_COUNT = 2;
        ActivityGenre genre = Host.open(ActivityGenre.class, new Intent().putExtra("Id", "1").putExtra("name", "Action"));
        Host.tap((RecyclerView) genre.findViewById(R.id.vertical_courses_list), "Iron Coast");
        assertEquals(0, SetupApp.AD_COUNT);
        // Set before ActivityAds is followed, so the ads screen sees "admob" when it starts.
        ActivitySplash.status = "admob";
        ActivityAds ads = Host.follow(genre, ActivityAds.class);
        Host.waitFor(ads::isFinishing);
        Intent forwarded = shadowOf(ads).getNextStartedActivity();
        assertEquals(ActivitySingleMovie.class.getName(), forwarded.getComponent().getClassName());
        // Every extra of the direct intent must survive the hop through the ads screen unchanged.
        for (String key : direct.getExtras().keySet()) {
            assertEquals(key, direct.getStringExtra(key), forwarded.getStringExtra(key));
        }
    }

    @Test
    public void adsScreenForwardsForEveryAdStatus() {
        ActivitySingleMovie movie = Host.movie("2", "Laugh Track");
        Intent extras = new Intent(movie.getIntent());
        // The other two statuses, "fb" and empty, must forward as well; each run gets its own copy
        // of the extras.
        for (String status : new String[]{"fb", ""}) {
            ActivitySplash.status = status;
            ActivityAds ads = Host.open(ActivityAds.class, new Intent(extras));
            Host.waitFor(ads::isFinishing);
            assertEquals(status, "Laugh Track", shadowOf(ads).getNextStartedActivity().getStringExtra("Title"));
        }
    }

    @Test
    public void favouritesListWhatTheToggleStoredAndOpenIt() {
        Host.server();
        // Before any toggle, the favourites screen shows its not-found view.
        ActivityFavourite empty = Host.open(ActivityFavourite.class, new Intent());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lyt_not_found).getVisibility());

        ActivitySingleMovie movie = Host.movie("3", "Quiet Harbor");
        movie.findViewById(R.id.image_favourite).performClick();
        // Built with a controller so the same screen can be paused and resumed later.
        ActivityController<ActivityFavourite> controller = Robolectric.buildActivity(ActivityFavourite.class).setup();
        ActivityFavourite favourites = controller.get();
        RecyclerView grid = favourites.findViewById(R.id.vertical_courses_list);
        assertEquals(Arrays.asList("Quiet Harbor"), Host.titles(grid));
        Host.tap(grid, "Quiet Harbor");
        ActivitySingleMovie reopened = Host.follow(favourites, ActivitySingleMovie.class);
        // The reopened intent carries the stored quality, so the favourite keeps the movie's
        // details.
        assertEquals("BLURAY", reopened.getIntent().getStringExtra("Quality"));

        reopened.findViewById(R.id.image_favourite).performClick();
        // Pausing and resuming makes the screen reload, and the untoggled movie is gone.
        controller.pause().resume();
        assertEquals(0, ((RecyclerView) favourites.findViewById(R.id.vertical_courses_list)).getAdapter().getItemCount());
    }

    @Test
    public void termsOfServiceShowTheAppDescriptionOrNoData() throws Exception {
        Host.server();
        ActivityTermofService terms = Host.open(ActivityTermofService.class, new Intent());
        WebView web = terms.findViewById(R.id.webView);
        // The terms page is written into the WebView through loadDataWithBaseURL once the app
        // description arrives.
        Host.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>Terms of Service</h3>"));

        JSONObject app = Host.server().data.getJSONObject("app");
        // Without app_description the page loads nothing and a "No Data" toast appears; the
        // removed value is put back afterwards.
        Object description = app.remove("app_description");
        try {
            ShadowToast.reset();
            ActivityTermofService failed = Host.open(ActivityTermofService.class, new Intent());
            Host.waitFor(() -> "No Data".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf((WebView) failed.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
        } finally {
            app.put("app_description", description);
        }
    }
}
