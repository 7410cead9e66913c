/*
 * Robolectric tests of video source resolution and the two players. LowCostVideo turns a direct
 * media link or an embed page on the ApiServer into XModel sources; ActivityServerList lists those
 * sources beside CDN links, and tapping one starts XPlayer with its URL and cookie. The players
 * are inspected through VideoView's private mUri and mHeaders fields read by reflection, and
 * subtitles are checked by seeking and letting the looper run. The player tests call Host.movie
 * first so the local server and subtitle tables are filled before a player opens.
 */
package net.taldenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.taldenex.keydev_Base.ActivityPlayer;
import net.taldenex.keydev_Base.ActivityServerList;
import net.taldenex.keydev_Base.ActivitySingleMovie;
import net.taldenex.keydev_Base.R;
import net.taldenex.keydev_Base.XPlayer;
import net.taldenex.keydev_Config.DbSubtitle;
import net.taldenex.keydev_Config.LowCostVideo;
import net.taldenex.keydev_Config.Model.XModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /** What one LowCostVideo.find answered: the sources, or null after onError. */
    private static List<XModel> find(String url) {
        // Effectively final holders that the callbacks can write into; the list stays empty until
        // one of the two callbacks runs.
        List<List<XModel>> answer = new ArrayList<>();
        boolean[] multiple = new boolean[1];
        LowCostVideo finder = new LowCostVideo(RuntimeEnvironment.getApplication());
        finder.onFinish(new LowCostVideo.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(ArrayList<XModel> vidURL, boolean multipleQuality) {
                multiple[0] = multipleQuality;
                answer.add(vidURL);
            }

            @Override
            public void onError() {
                // Adding null keeps the list non-empty, so waitFor also ends on an error.
                answer.add(null);
            }
        });
        finder.find(url);
        Host.waitFor(() -> !answer.isEmpty());
        // The > binds tighter than ==, so this checks that the multipleQuality flag equals whether
        // more than one source came back, e.g. two sources with true; an error answer skips the
        // check.
        assertTrue(answer.get(0) == null || multiple[0] == answer.get(0).size() > 1);
        return answer.get(0);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (View row : Host.rows(list)) {
            rows.add(String.join(" ", Host.texts(row)));
        }
        return rows;
    }

    private static String playing(XPlayer player) {
        // VideoView keeps its source in the private mUri field, so reading it shows which URL the
        // player was given.
        return ReflectionHelpers.getField(player.findViewById(R.id.videoView), "mUri").toString();
    }

    private static String subtitleAt(XPlayer player, int millis) {
        ((VideoView) player.findViewById(R.id.videoView)).seekTo(millis);
        // After the seek, idling 300 ms lets posted work update the subtitle text before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return ((TextView) player.findViewById(R.id.txt_subtitle)).getText().toString();
    }

    @Test
    public void lowCostVideoResolvesDirectLinksAndEmbedPages() {
        String base = Host.server().baseUrl();
        // A direct .mp4 link resolves to one source with the same URL.
        List<XModel> direct = find(base + "media/trailer.mp4");
        assertEquals(1, direct.size());
        assertEquals(base + "media/trailer.mp4", direct.get(0).getUrl());

        // The multi embed page yields two sources, 720p first; the 360p one carries the host as
        // its name and the page's session cookie.
        List<XModel> multi = find(base + "embed/multi.html");
        assertEquals(2, multi.size());
        assertEquals(base + "media/night-runner-720.mp4", multi.get(0).getUrl());
        assertEquals("720p", multi.get(0).getQuality());
        assertEquals("360p", multi.get(1).getQuality());
        assertEquals("127.0.0.1", multi.get(1).getName());
        assertEquals("session=n1ght", multi.get(1).getCookie());

        // An embed page with no sources and a page that does not exist both end in onError.
        assertEquals(null, find(base + "embed/empty.html"));
        assertEquals(null, find(base + "embed/missing.html"));
    }

    @Test
    public void serverListShowsEachResolvedSourceAndTheCdnLinksAndOpensXPlayer() {
        // Night Runner's list settles at four rows: the CDN row and three resolved sources.
        ActivityServerList list = serverList("Night Runner", 4);
        RecyclerView servers = list.findViewById(R.id.recycleView);
        List<String> rows = rows(servers);
        assertEquals("HD [ CDN SERVER ]", rows.get(0));
        // Resolved rows arrive in whatever order their lookups finish, so they are sorted before
        // comparing, while the CDN row is expected first.
        assertEquals(Arrays.asList("360p 127.0.0.1", "720p 127.0.0.1", "HD 127.0.0.1"), sorted(rows.subList(1, 4)));
        // The subtitle table is still filled on the server list, its second entry pointing at the
        // Indonesian file.
        assertEquals(Host.server().baseUrl() + "subs/night-runner-id.srt", new DbSubtitle(list).getSubtitle().get(1).getSubUrl());

        // The row is picked by its text, since the display order of resolved rows is not fixed.
        Host.rows(servers).get(rows.indexOf("720p 127.0.0.1")).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(XPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(Host.server().baseUrl() + "media/night-runner-720.mp4", play.getStringExtra("furl"));
        // The chosen source's cookie travels as an extra so XPlayer can send it with the video
        // request.
        assertEquals("session=n1ght", play.getStringExtra("Cookie"));
    }

    @Test
    public void embedWithoutSourcesAddsNoRowAndEveryCdnLinkGetsOne() {
        // Iron Coast settles at three rows: one resolved source and two CDN links, with nothing
        // added for its embed that has no sources.
        RecyclerView servers = serverList("Iron Coast", 3).findViewById(R.id.recycleView);
        assertEquals(Arrays.asList("HD 127.0.0.1", "HD [ CDN SERVER ]", "HD [ CDN SERVER ]"), sorted(rows(servers)));
    }

    /** The server list that an Action movie's play button opens, once it holds this many rows. */
    private static ActivityServerList serverList(String title, int count) {
        ActivitySingleMovie movie = Host.movie("1", title);
        movie.findViewById(R.id.playmovie).performClick();
        ActivityServerList list = Host.follow(movie, ActivityServerList.class);
        RecyclerView servers = list.findViewById(R.id.recycleView);
        // Waits on the adapter's count rather than Host.rows, which returns as soon as one row
        // shows while other lookups may still be adding rows.
        Host.waitFor(() -> servers.getAdapter().getItemCount() == count);
        return list;
    }

    private static List<String> sorted(List<String> rows) {
        List<String> sorted = new ArrayList<>(rows);
        // A null comparator sorts by natural String order; the copy leaves the caller's list
        // unchanged.
        sorted.sort(null);
        return sorted;
    }

    @Test
    public void xPlayerPlaysWithTheCookieAndShowsTheChosenSubtitle() {
        // Opening a movie first fills the subtitle table that XPlayer lists.
        Host.movie("1", "Night Runner");
        String url = Host.server().baseUrl() + "media/night-runner-720.mp4";
        XPlayer player = Host.open(XPlayer.class, new Intent().putExtra("furl", url)
                .putExtra("Title", "Night Runner").putExtra("Cookie", "session=n1ght"));
        assertEquals(url, playing(player));
        // mHeaders holds the request headers passed along with the URI; the Cookie extra becomes
        // its Cookie header.
        Map<?, ?> headers = ReflectionHelpers.getField(player.findViewById(R.id.videoView), "mHeaders");
        assertEquals("session=n1ght", headers.get("Cookie"));
        assertEquals("Night Runner", ((TextView) player.findViewById(R.id.txt_title)).getText().toString());

        RecyclerView subtitles = player.findViewById(R.id.rv_subtitle);
        assertEquals(Arrays.asList("English", "Indonesia"), rows(subtitles));
        Host.rows(subtitles).get(0).findViewById(R.id.card_view).performClick();
        // Choosing a subtitle loads its file in the background, so the test polls until the cue at
        // 1.5 s shows; then 5 s gives a two-line cue and 3.5 s, between cues, gives no text.
        Host.waitFor(() -> subtitleAt(player, 1500).equals("Keep running."));
        assertEquals("The night is long,\nthe road is longer.", subtitleAt(player, 5000));
        assertEquals("", subtitleAt(player, 3500));

        // A Cookie extra of the string "null" is taken as no cookie, so no Cookie header is set.
        XPlayer noCookie = Host.open(XPlayer.class, new Intent().putExtra("furl", url).putExtra("Cookie", "null"));
        Map<?, ?> none = ReflectionHelpers.getField(noCookie.findViewById(R.id.videoView), "mHeaders");
        assertFalse(none.containsKey("Cookie"));
    }

    @Test
    public void activityPlayerPlaysTheFirstServerAndSwitchesServersAndSubtitles() {
        ActivitySingleMovie movie = Host.movie("1", "Night Runner");
        // ActivityPlayer opened from the chooser plays the first stored server's URL.
        movie.findViewById(R.id.ChoseServ).performClick();
        ActivityPlayer player = Host.follow(movie, ActivityPlayer.class);
        String base = Host.server().baseUrl();
        assertEquals(base + "media/night-runner.mp4", playing(player));

        // Callserver switches the video to the given URL; tapping the single server row switches
        // back to Server 1.
        player.Callserver(base + "media/trailer.mp4");
        assertEquals(base + "media/trailer.mp4", playing(player));
        RecyclerView servers = player.findViewById(R.id.rv_server);
        assertEquals(Arrays.asList("Server 1"), rows(servers));
        Host.rows(servers).get(0).performClick();
        assertEquals(base + "media/night-runner.mp4", playing(player));

        // Choosing the second subtitle row shows that file's own cue at 2 s once it has loaded.
        Host.rows((RecyclerView) player.findViewById(R.id.rv_subtitle)).get(1).findViewById(R.id.card_view).performClick();
        Host.waitFor(() -> subtitleAt(player, 2000).equals("Terus berlari."));
    }
}
