/*
 * Lists the playable servers for one movie whose details arrive as intent extras. onCreate
 * registers a LowCostVideo completion listener and stores the subtitle entries in DbSubtitle.
 * ListAction then sends each "~"-separated embed URL to LowCostVideo.find and adds the
 * "=>"-separated CDN URLs as rows. Every path that adds rows appends to the shared mListItemEmbed
 * and sets a fresh EmbedAdapter over it, so rows from asynchronous fetch results pile up behind
 * earlier ones in arrival order. The listener has to be set before ListAction starts any fetch.
 */
package net.taldenex.keydev_Base;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import net.taldenex.keydev_Config.CheckInternet;
import net.taldenex.keydev_Config.DbSubtitle;
import net.taldenex.keydev_Config.LowCostVideo;
import net.taldenex.keydev_Config.Model.XModel;
import net.taldenex.keydev_Config.SetupApp;
import net.taldenex.keydev_Item.ItemServer;
import net.taldenex.keydev_adapter.EmbedAdapter;

public class ActivityServerList extends AppCompatActivity {
    RecyclerView mRecEmbed;
    /**
     * Movie details are copied from the intent in onCreate and stamped onto each ItemServer row.
     * FileSizeMovie is only read, in done.
     */
    String URLSER, Subtitle, EmbedURL, URLVideo, Id, Title, imdbrating, rated, year, Image, FileSizeMovie;
    EmbedAdapter mEmbedAdapter;
    /**
     * The one backing list for all rows. In this class it is only appended to and never cleared
     * while the screen lives.
     */
    ArrayList<ItemServer> mListItemEmbed;
    ProgressDialog progressDialog;
    String org;
    LowCostVideo fetchURL;
    ImageView background;
    MaterialProgressBar progressBar;
    DbSubtitle dbsubtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);

        Intent intent = getIntent();
        mRecEmbed = findViewById(R.id.recycleView);
        Id = intent.getStringExtra("idmov");
        Title = intent.getStringExtra("Title");
        Image = intent.getStringExtra("Image");
        URLSER = intent.getStringExtra("furl");
        Subtitle = intent.getStringExtra("Subtitle");
        EmbedURL = intent.getStringExtra("Embed");
        imdbrating = intent.getStringExtra("IMDBRating");
        rated = intent.getStringExtra("Rated");
        year = intent.getStringExtra("Year");
        mListItemEmbed = new ArrayList<>();
        background = findViewById(R.id.background);
        progressBar =  findViewById(R.id.loading);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setTitle(Title);
        Picasso.with(this).load(SetupApp.imgmovie + Image).into(background);
        dbsubtitle = new DbSubtitle(getApplicationContext());

        mRecEmbed.setHasFixedSize(false);
        mRecEmbed.setNestedScrollingEnabled(false);
        mRecEmbed.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        fetchURL = new LowCostVideo(this);

        // Results for each find call come back here. With several qualities, each quality becomes
        // a row. With one quality, the first entry goes to done. A null list with several
        // qualities, or an error, adds nothing but still resets the adapter.
        fetchURL.onFinish(new LowCostVideo.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(ArrayList<XModel> vidURL, boolean multipleQuality) {
                if (multipleQuality) {
                    if (vidURL != null) {
                        multipleQualityDialog(vidURL);
                    } else {
                        done(null);
                    }
                } else { // single quality
                    done(vidURL.get(0));
                }
            }

            @Override
            public void onError() {
                done(null);
            }
        });

        savesubtitledata();
        ListAction();
        // The loading bar is hidden after 10 seconds whatever state the fetches are in. letGo
        // turns it on again for each fetch it starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        }, 10000);
    }
    /**
     * Walks the embed URLs split at "~" and starts a fetch for each one. On the last index it also
     * adds the CDN rows when URLSER is non-empty. For "a~b", letGo gets "a" then "b", and Listurl
     * runs once, at index 1. An empty EmbedURL still splits into one empty part, so letGo("") runs
     * and the CDN rows are still added.
     */
    private void ListAction(){
        for (int i = 0; i < EmbedURL.split("~").length; i++) {
            URLVideo = EmbedURL.split("~")[i];
            letGo(EmbedURL.split("~")[i]);
            if(i == (EmbedURL.split("~").length - 1)){
                if (URLSER != null){
                    if (!URLSER.isEmpty()){
                        Listurl();
                    }
                }
            }
        }
        // The adapter is set here as well as in Listurl, so the list is shown even when URLSER
        // adds nothing. Fetch rows arrive later through the listener.
        mEmbedAdapter = new EmbedAdapter(this, mListItemEmbed);
        mRecEmbed.setAdapter(mEmbedAdapter);
    }

    /**
     * Adds one row for each "=>"-separated part of URLSER, each labeled HD and "[ CDN SERVER ]".
     * For example, "x=>y" gives two rows.
     */
    private void Listurl(){
        String[] array = URLSER.split("=>");
       for (int i = 0; i < array.length; i++) {
            ItemServer item = new ItemServer();
            item.setIdMovies(Id);
            item.setServerTipe("HD");
            item.setServerTitle("[ CDN SERVER ]");
            item.setTitleMovies(Title);
            item.setImdbRating(imdbrating);
            item.setRated(rated);
            item.setYear(year);
            item.setServerUrl(array[i]);
            mListItemEmbed.add(item);
        }

        mEmbedAdapter = new EmbedAdapter(this, mListItemEmbed);
        mRecEmbed.setAdapter(mEmbedAdapter);
    }

    /**
     * Adds a row for each returned XModel, using its quality as the server type and carrying over
     * its name, URL and cookie. No dialog is shown, and the quality array is only read inside this
     * loop.
     */
    private void multipleQualityDialog(ArrayList<XModel> xmodels) {
        String[] quality = new String[xmodels.size()];
        for (int i = 0; i < xmodels.size(); i++) {
            quality[i] = xmodels.get(i).getQuality();
            ItemServer item = new ItemServer();
            item.setIdMovies(Id);
            item.setTitleMovies(Title);
            item.setImdbRating(imdbrating);
            item.setRated(rated);
            item.setYear(year);
            item.setServerTipe(quality[i]);
            item.setCookie(xmodels.get(i).getCookie());
            item.setServerTitle(xmodels.get(i).getName());
            item.setServerUrl(xmodels.get(i).getUrl());
            mListItemEmbed.add(item);
        }

        mEmbedAdapter = new EmbedAdapter(this, mListItemEmbed);
        mRecEmbed.setAdapter(mEmbedAdapter);

    }

    /**
     * A null argument adds no row but still rebinds the list, so the rows already collected stay
     * on screen.
     */
    private void done(XModel videoUrl) {

        if (videoUrl != null) {
            ItemServer item = new ItemServer();
            item.setIdMovies(Id);
            item.setServerTipe("HD");
            item.setImdbRating(imdbrating);
            item.setRated(rated);
            item.setTitleMovies(Title);
            item.setYear(year);
            item.setServerTitle(videoUrl.getName());
            item.setServerUrl(videoUrl.getUrl());
            item.setServerSize(FileSizeMovie);
            mListItemEmbed.add(item);
        }

        mEmbedAdapter = new EmbedAdapter(this, mListItemEmbed);
        mRecEmbed.setAdapter(mEmbedAdapter);
    }

    /**
     * Records the URL in org and starts a fetch only when CheckInternet reports a connection. With
     * no connection, no row for this URL ever arrives.
     */
    private void letGo(String url) {
        org = url;
        if (checkInternet()) {
            progressBar.setVisibility(View.VISIBLE);
            fetchURL.find(org);
        }
    }

    public boolean checkInternet() {
        return new CheckInternet(this).isInternetOn();
    }

    /**
     * The subtitle table is emptied first whenever it holds any rows, so only this movie's entries
     * stay stored.
     */
    private void savesubtitledata(){
        if(dbsubtitle.getsubCount() >= 1)
            dbsubtitle.removeSubtitle();
        String[] array = Subtitle.split("~");
        for (int i = 0; i < array.length; i++) {
            // Each entry is "title-url", split at its first "-" only, so a dash in the url
            // survives. An entry with no "-", such as an empty Subtitle, is skipped. For example,
            // "EN-a-1.srt~ID-b.srt" stores (0, "EN", "a-1.srt") and (1, "ID", "b.srt").
            String[] parts = array[i].split("-", 2);
            if (parts.length < 2)
                continue;
            String title = parts[0];
            String sub = parts[1];
            ContentValues values = new ContentValues();
            // The id is the entry's index in the split array, so a skipped entry leaves a gap in
            // the ids.
            values.put("id", i);
            values.put("title", title);
            values.put("url", sub);
            dbsubtitle.addSubtitle("subtitle", values, null);
        }
    }
}
