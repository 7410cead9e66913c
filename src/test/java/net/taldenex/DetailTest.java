/*
 * Robolectric tests of the movie detail screen, each reaching it through Host.movie, which opens a
 * genre grid and taps a title so the screen starts from the same intent the app builds. They check
 * what the screen shows from the ApiServer's data, the intents its links and buttons start, the
 * toasts it raises, and what it writes into the local DbServer and DbSubtitle stores. Host.follow
 * turns each started intent into the next opened screen, and Host.waitFor runs background work and
 * the main looper until asynchronous lists and fragments appear. Server data is shared by every
 * test in the JVM, so a test that changes it puts it back in a finally block.
 */
package net.taldenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import net.taldenex.keydev_Base.ActivityGenre;
import net.taldenex.keydev_Base.ActivityMovieActor;
import net.taldenex.keydev_Base.ActivityPlayer;
import net.taldenex.keydev_Base.ActivityReport;
import net.taldenex.keydev_Base.ActivityServerList;
import net.taldenex.keydev_Base.ActivitySingleMovie;
import net.taldenex.keydev_Base.R;
import net.taldenex.keydev_Config.DbServer;
import net.taldenex.keydev_Config.DbSubtitle;
import net.taldenex.keydev_Item.ServerItem;
import net.taldenex.keydev_Item.SubtitleItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Reads the current text of a view on the detail screen; the cast throws if the id names a
     * view that is not a TextView.
     */
    private static String text(ActivitySingleMovie movie, int id) {
        return ((TextView) movie.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMovieWithItsGenreAndActorLinksAndRelatedMovies() {
        // Opens genre 3's grid and taps Quiet Harbor, so every expected value below comes from
        // that movie's entry on the ApiServer.
        ActivitySingleMovie movie = Host.movie("3", "Quiet Harbor");
        assertEquals("Quiet Harbor", ((Toolbar) movie.findViewById(R.id.flexible_example_toolbar)).getTitle().toString());
        assertEquals("7.3", text(movie, R.id.rate));
        assertEquals("2022", text(movie, R.id.year));
        assertEquals("BLURAY", text(movie, R.id.quality));
        // The quality badge's background is compared as one ARGB int, so the alpha part of the
        // parsed colour string must match as well as the colour.
        assertEquals(Color.parseColor("#e0098bd1"), ((ColorDrawable) movie.findViewById(R.id.quality).getBackground()).getColor());
        assertEquals("A harbour town keeps an old secret.", text(movie, R.id.txt_details));
        assertEquals("Drama", text(movie, R.id.genre1));
        assertEquals("Action", text(movie, R.id.genre2));
        // With two genres listed, the third genre slot is hidden rather than left showing empty
        // text.
        assertEquals(View.GONE, movie.findViewById(R.id.genre3).getVisibility());

        movie.findViewById(R.id.genre2).performClick();
        // getNextStartedActivity hands over the queued intent and removes it, so each started
        // intent can be read only once.
        Intent genre = shadowOf(movie).getNextStartedActivity();
        assertEquals(ActivityGenre.class.getName(), genre.getComponent().getClassName());
        assertEquals("1", genre.getStringExtra("Id"));
        assertEquals("Action", genre.getStringExtra("name"));

        // The related-movies grid sits inside the fragment placed in R.id.Container, so it is
        // looked up through that container.
        RecyclerView related = movie.findViewById(R.id.Container).findViewById(R.id.recycleView);
        assertEquals(Arrays.asList("Night Runner", "Iron Coast", "Paper Moon Club", "Summer Lines"), Host.titles(related));
        Host.tap(related, "Paper Moon Club");
        // The related movie opens another ActivitySingleMovie, whose Genre and Genre_ID extras
        // carry comma-joined lists, with names and ids in matching order.
        ActivitySingleMovie next = Host.follow(movie, ActivitySingleMovie.class);
        assertEquals("Comedy,Drama", next.getIntent().getStringExtra("Genre"));
        assertEquals("2,3", next.getIntent().getStringExtra("Genre_ID"));

        // Waits for the second screen's own fragment to be attached, so its loading has started
        // before the first screen's fragment is rebuilt.
        Host.waitFor(() -> next.getSupportFragmentManager().findFragmentById(R.id.Container) != null);
        // Detaching and reattaching the first screen's fragment builds its view again; the same
        // four titles afterwards show that this screen still lists its own related movies after
        // another movie was opened.
        Host.rebuildView(movie.getSupportFragmentManager(), movie.getSupportFragmentManager().findFragmentById(R.id.Container));
        assertEquals(Arrays.asList("Night Runner", "Iron Coast", "Paper Moon Club", "Summer Lines"),
                Host.titles(movie.findViewById(R.id.Container).findViewById(R.id.recycleView)));
    }

    @Test
    public void movieWithoutSubtitlesSavesNoneAndOpensItsServerList() throws Exception {
        // The server's movies array is shared across tests, so the original subtitle value is kept
        // here and written back in finally.
        JSONObject laughTrack = Host.server().data.getJSONArray("movies").getJSONObject(1);
        String subtitle = laughTrack.getString("channel_subtitle");
        laughTrack.put("channel_subtitle", "");
        try {
            ActivitySingleMovie movie = Host.movie("2", "Laugh Track");
            // With an empty channel_subtitle, opening the screen leaves the DbSubtitle table with
            // no rows rather than one blank entry.
            assertEquals(0, new DbSubtitle(movie).getSubtitle().size());
            movie.findViewById(R.id.playmovie).performClick();
            ActivityServerList list = Host.follow(movie, ActivityServerList.class);
            // Host.rows blocks until the server list shows a row, so the check below runs after
            // that screen has loaded; it must still find no subtitles.
            Host.rows((RecyclerView) list.findViewById(R.id.recycleView));
            assertEquals(0, new DbSubtitle(list).getSubtitle().size());
        } finally {
            laughTrack.put("channel_subtitle", subtitle);
        }
    }

    @Test
    public void movieWithoutRelatedMoviesHidesTheSection() {
        ActivitySingleMovie movie = Host.movie("5", "Deep Blue Notes");
        // The related section is hidden only after the related request answers, so the test polls
        // for GONE instead of asserting at once.
        Host.waitFor(() -> movie.findViewById(R.id.lyt_may_you).getVisibility() == View.GONE);
    }

    @Test
    public void actorLinkListsOnlyThatActorsMovies() {
        // actor4's text is checked, while actor2 is the link that gets tapped.
        ActivitySingleMovie movie = Host.movie("3", "Summer Lines");
        assertEquals("Mia Chen", text(movie, R.id.actor4));
        movie.findViewById(R.id.actor2).performClick();
        ActivityMovieActor actor = Host.follow(movie, ActivityMovieActor.class);
        // ActivityMovieActor takes the actor's name as its title and lists only that actor's
        // movies, three here in this order.
        assertEquals("Ana Silva", actor.getTitle().toString());
        assertEquals(Arrays.asList("Night Runner", "Iron Coast", "Summer Lines"),
                Host.titles((RecyclerView) actor.findViewById(R.id.vertical_courses_list)));
    }

    @Test
    public void trailerSearchesYoutubeAndDownloadOpensTheLinkOrSaysThereIsNone() {
        ActivitySingleMovie movie = Host.movie("1", "Night Runner");
        movie.findViewById(R.id.trailer).performClick();
        // The trailer button starts a YouTube search whose query is the title followed by
        // +Trailer, with the space in the title left as it is in the data string.
        assertEquals("https://www.youtube.com/results?search_query=Night Runner+Trailer",
                shadowOf(movie).getNextStartedActivity().getDataString());
        movie.findViewById(R.id.image_download).performClick();
        // The download button opens the movie's media URL, which starts with the ApiServer base
        // URL because Host.server pointed keydev.url at it.
        assertEquals(Host.server().baseUrl() + "media/night-runner.mp4", shadowOf(movie).getNextStartedActivity().getDataString());

        // Laugh Track has no download link, so the button only shows the no-item toast;
        // getNextStartedActivity returns null when nothing was started.
        ActivitySingleMovie noDownload = Host.movie("2", "Laugh Track");
        noDownload.findViewById(R.id.image_download).performClick();
        assertEquals(noDownload.getString(R.string.text_no_item), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(noDownload).getNextStartedActivity());
    }

    @Test
    public void favouriteToggleStoresAndRemovesTheMovie() {
        ActivitySingleMovie movie = Host.movie("2", "Laugh Track");
        ImageView heart = movie.findViewById(R.id.image_favourite);
        // getCreatedFromResId tells which drawable resource the heart was loaded from, so the fav
        // outline is expected before any tap.
        assertEquals(R.drawable.fav, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(R.drawable.ic_favorite_hover, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(movie.getString(R.string.favourite_add), ShadowToast.getTextOfLatestToast());

        // A new screen for the same movie already shows the filled heart, so the favourite was
        // stored beyond the first activity; the second tap removes it, leaving the starting state
        // for later tests.
        ImageView again = Host.movie("2", "Laugh Track").findViewById(R.id.image_favourite);
        assertEquals(R.drawable.ic_favorite_hover, shadowOf(again.getDrawable()).getCreatedFromResId());
        again.performClick();
        assertEquals(R.drawable.fav, shadowOf(again.getDrawable()).getCreatedFromResId());
        assertEquals(movie.getString(R.string.favourite_remove), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportSendsTheTextAndShowsTheServersMessage() {
        ActivitySingleMovie movie = Host.movie("1", "Night Runner");
        movie.findViewById(R.id.image_report).performClick();
        ActivityReport report = Host.follow(movie, ActivityReport.class);
        assertEquals("Night Runner", ((TextView) report.findViewById(R.id.txt_name)).getText().toString());
        // The report count is read first so the later check works whatever earlier tests already
        // sent.
        int before = Host.server().reports.size();

        report.findViewById(R.id.btn_send).performClick();
        // An empty text only raises the report_empty toast; the count check at the end confirms
        // nothing reached the server then.
        assertEquals(report.getString(R.string.report_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.edt_report)).setText("Sound & picture are out of sync");
        report.findViewById(R.id.btn_send).performClick();
        // The report screen finishes once sending completes, so waiting for isFinishing covers the
        // network round trip before the server's reply toast is read.
        Host.waitFor(report::isFinishing);
        assertEquals("Thank you, your report on Night Runner was received.", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, Host.server().reports.size());
        // The server stores each report as the title, a colon and the text, with the ampersand
        // arriving intact.
        assertEquals("Night Runner: Sound & picture are out of sync", Host.server().reports.get(before));
    }

    @Test
    public void savesServersAndSubtitlesAndOpensThePlayerFromTheChooser() {
        ActivitySingleMovie movie = Host.movie("1", "Night Runner");
        String base = Host.server().baseUrl();
        // Opening the detail screen fills DbServer with this movie's single server: its title,
        // media URL and player type exo.
        ArrayList<ServerItem> servers = new DbServer(movie).getServerdata();
        assertEquals(1, servers.size());
        assertEquals("Server 1", servers.get(0).getServerTitle());
        assertEquals(base + "media/night-runner.mp4", servers.get(0).getServerUrl());
        assertEquals("exo", servers.get(0).getServerTipe());
        ArrayList<SubtitleItem> subtitles = new DbSubtitle(movie).getSubtitle();
        // Two subtitles are stored; the second, Indonesia, has its file URL built on the base URL.
        assertEquals(2, subtitles.size());
        assertEquals("Indonesia", subtitles.get(1).getSubTitle());
        assertEquals(base + "subs/night-runner-id.srt", subtitles.get(1).getSubUrl());

        movie.findViewById(R.id.ChoseServ).performClick();
        // Tapping ChoseServ starts ActivityPlayer directly; tapping cl then hides ChoseServ.
        assertEquals(ActivityPlayer.class.getName(), shadowOf(movie).getNextStartedActivity().getComponent().getClassName());
        movie.findViewById(R.id.cl).performClick();
        assertEquals(View.GONE, movie.findViewById(R.id.ChoseServ).getVisibility());
        // isShown also needs every ancestor to be visible, so this checks the play button can
        // really be seen, not just that it is flagged VISIBLE.
        assertTrue(movie.findViewById(R.id.playmovie).isShown());
    }
}
