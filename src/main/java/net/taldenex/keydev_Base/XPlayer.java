/*
 * Plays a stream in a VideoView and draws subtitle text over it. onCreate reads the title, the
 * cookie and "furl" from the intent, fills the list with the stored subtitles and starts playback.
 * Choosing a subtitle calls CallSubtitle, which downloads the .srt text, parses it into the two
 * parallel cue lists and starts a polling loop on the main-thread handler. The loop and the parser
 * share cueTimes and cueTexts, and both touch them only on the main thread. Subclasses call play
 * again to switch to another source.
 */
package net.taldenex.keydev_Base;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.taldenex.keydev_Config.DbSubtitle;
import net.taldenex.keydev_Config.Utility;
import net.taldenex.keydev_Item.SubtitleItem;
import net.taldenex.keydev_adapter.SubtitleAdapterXplayer;

/**
 * Plays the stream of extra "furl" (with extra "Cookie" as a request header) and shows the lines
 * of a chosen .srt subtitle over the video while it plays.
 */
public class XPlayer extends AppCompatActivity {
    VideoView videoView;
    TextView txtSubtitle;
    RecyclerView rvSubtitle;
    ArrayList<SubtitleItem> subtitles;
    /**
     * Raw "Cookie" extra, checked again on every play call.
     */
    String Cookie;
    /**
     * Start and end of each cue in milliseconds, and its text, in file order.
     */
    final ArrayList<long[]> cueTimes = new ArrayList<>();
    /**
     * Same index as cueTimes; parseSrt always adds to both lists together, so their sizes match.
     */
    final ArrayList<String> cueTexts = new ArrayList<>();
    final Handler handler = new Handler();
    /**
     * Shows the cue that covers the current position, in milliseconds like cueTimes, or blank text
     * between cues. Where cues overlap, the later one in file order wins because the loop does not
     * stop at the first match.
     */
    private final Runnable showCue = new Runnable() {
        @Override
        public void run() {
            int position = videoView.getCurrentPosition();
            String text = "";
            for (int i = 0; i < cueTimes.size(); i++) {
                if (position >= cueTimes.get(i)[0] && position <= cueTimes.get(i)[1]) {
                    text = cueTexts.get(i);
                }
            }
            txtSubtitle.setText(text);
            // Reposts itself every 200 ms, so the loop runs until removeCallbacks in CallSubtitle
            // or onDestroy.
            handler.postDelayed(this, 200);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_xplayer);
        videoView = findViewById(R.id.videoView);
        txtSubtitle = findViewById(R.id.txt_subtitle);
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("Title"));
        Cookie = getIntent().getStringExtra("Cookie");
        subtitles = new DbSubtitle(getApplicationContext()).getSubtitle();
        rvSubtitle = findViewById(R.id.rv_subtitle);
        rvSubtitle.setLayoutManager(new LinearLayoutManager(this));
        rvSubtitle.setAdapter(new SubtitleAdapterXplayer(this, subtitles));
        play(getIntent().getStringExtra("furl"));
    }

    /**
     * A cookie travels only when it is a real value: adapters pass a missing one on as "null".
     */
    void play(String url) {
        Map<String, String> headers = new HashMap<>();
        if (Cookie != null && !Cookie.isEmpty() && !Cookie.equals("null")) {
            headers.put("Cookie", Cookie);
        }
        videoView.setVideoURI(Uri.parse(url), headers);
        videoView.start();
    }

    public void CallSubtitle(final String url) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return Utility.getJSONString(url);
            }

            @Override
            protected void onPostExecute(String srt) {
                if (srt == null) {
                    Toast.makeText(XPlayer.this, R.string.nodata, Toast.LENGTH_SHORT).show();
                    return;
                }
                parseSrt(srt);
                // Removing first keeps a second subtitle choice from starting a second loop beside
                // the first.
                handler.removeCallbacks(showCue);
                handler.post(showCue);
            }
        }.execute();
    }

    /**
     * Each cue is a block of lines, separated by a blank line: a number, "00:00:01,000 -->
     * 00:00:04,000", then the text lines.
     */
    private void parseSrt(String srt) {
        cueTimes.clear();
        cueTexts.clear();
        // Carriage returns are dropped so CRLF files split the same way; blocks split on a blank
        // or whitespace-only line.
        for (String block : srt.replace("\r", "").trim().split("\n\\s*\n")) {
            String[] lines = block.split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].contains("-->")) {
                    String[] times = lines[i].split("-->");
                    cueTimes.add(new long[]{millis(times[0]), millis(times[1])});
                    // Every line after the timing line is cue text. A block with no "-->" line
                    // adds nothing.
                    cueTexts.add(TextUtils.join("\n", Arrays.copyOfRange(lines, i + 1, lines.length)));
                    break;
                }
            }
        }
    }

    private static long millis(String time) {
        // Example: " 00:01:02,500 " splits into 00, 01, 02 and 500, which gives
        // ((0*60+1)*60+2)*1000+500 = 62500; a dot is accepted in place of the comma.
        String[] part = time.trim().split("[:,.]");
        return ((Long.parseLong(part[0]) * 60 + Long.parseLong(part[1])) * 60 + Long.parseLong(part[2])) * 1000
                + Long.parseLong(part[3]);
    }

    @Override
    protected void onDestroy() {
        // Stops the loop so it no longer reads the position of the destroyed video view.
        handler.removeCallbacks(showCue);
        super.onDestroy();
    }
}
