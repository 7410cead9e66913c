/*
 * Shows one movie's detail screen, built from the Intent extras passed in by the caller. onCreate
 * fills the views and replaces the local server and subtitle tables with this movie's entries. It
 * wires the favourite, report, download, trailer and play buttons, then fetches related titles in
 * the background for a RelatedFragment. Embed links go through LowCostVideo, whose single onFinish
 * callback leads to a quality picker or to done(), and then to XPlayer via watchVideo. Collapsing
 * the app bar drives onOffsetChanged, which animates the header image and mFab.
 */
package net.taldenex.keydev_Base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.AdView;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import net.taldenex.MyApp;
import net.taldenex.keydev_Config.CheckInternet;
import net.taldenex.keydev_Config.DbServer;
import net.taldenex.keydev_Config.DbSubtitle;
import net.taldenex.keydev_Config.Db_Helper;
import net.taldenex.keydev_Config.LowCostVideo;
import net.taldenex.keydev_Config.Model.XModel;
import net.taldenex.keydev_Config.SetupApp;
import net.taldenex.keydev_Config.Utility;
import net.taldenex.keydev_Config.XDownloader;
import net.taldenex.keydev_Item.ItemListChannel;
import net.taldenex.keydev_fragment.RelatedFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class ActivitySingleMovie extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {
    private static String LOG_TAG = "EXAMPLE";
    String Id;
    String Title;
    String Image;
    String URL;
    String Subtitle;
    String Trailer;
    String Description;
    String Rate;
    String Year;
    String Quality;
    String Genre_ID;
    String Download;
    String Genre;
    String Actor;
    RelativeLayout layloading;
    LinearLayout isiactor;
    LinearLayout dettex;
    NestedScrollView mScrollView;
    TextView actor1;
    TextView actor2;
    TextView actor3;
    TextView actor4;
    TextView genre1;
    TextView genre2;
    TextView genre3;
    TextView genre4;
    /**
     * Collapse percentage of the app bar at or above which mFab is scaled to zero; below it, mFab
     * is scaled back to full size.
     */
    private static final int PERCENTAGE_TO_SHOW_IMAGE = 20;
    private View mFab;
    /**
     * Filled lazily on the first onOffsetChanged call and kept after that, so it stays 0 until the
     * app bar first reports an offset.
     */
    private int mMaxScrollSize;
    /**
     * Records which way mFab was last animated, so each crossing of the threshold starts one
     * animation instead of one per scroll callback.
     */
    private boolean mIsImageHidden;
    TextView txtDescription;
    TextView rate;
    TextView year;
    TextView quality;
    ImageView PlayMovies;
    ImageView mProfileImage;
    ImageView imgChannel;
    ImageView imgChannel2;
    ImageView imgFavourite;
    ImageView btnTrailer;
    ImageView download;
    ImageView imgReport;
    LinearLayout ChoseServ,lyt_may_you;
    ImageView cl;
    private FragmentManager fragmentManager;
    public com.google.android.gms.ads.AdView mAdView;
    public AdView fbView;
    public int adsCount;
    Db_Helper dbhelp;
    DbSubtitle dbsubtitle;
    DbServer dbserver;
    ArrayList<ItemListChannel> mListItem;
    ArrayList<ItemListChannel> mListItemRelated;
    ProgressBar mProgressBar;
    /**
     * Starts true so the first non-collapsed offset plays the scale-up once; set back to true each
     * time the bar fully collapses.
     */
    boolean isShow = true;
    /**
     * -1 marks "not read yet"; the total scroll range is cached on the first offset callback.
     */
    int scrollRange = -1;
    String videoId;
    ProgressDialog progressDialog;
    LowCostVideo xEmbed;
    String org;
    /**
     * Static, so a single list is shared by every instance of this activity for the life of the
     * process.
     */
    public static ArrayList<HttpCookie> cookies = new ArrayList<>();
    XDownloader xDownloader;
    XModel current_Xmodel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Quality, Genre, Genre_ID, Actor, Subtitle, URL and Download are dereferenced below
        // without checks, so a caller has to supply each of these extras.
        final Intent newInt = getIntent();
        Id = newInt.getStringExtra("Id");
        Title = newInt.getStringExtra("Title");
        Image = newInt.getStringExtra("Image");
        URL = newInt.getStringExtra("URL");
        Subtitle = newInt.getStringExtra("Subtitle");
        Trailer = newInt.getStringExtra("Trailer");
        Description = newInt.getStringExtra("Description");
        Rate = newInt.getStringExtra("Rate");
        Year = newInt.getStringExtra("Year");
        Quality = newInt.getStringExtra("Quality");
        Download = newInt.getStringExtra("Download");
        Genre = newInt.getStringExtra("Genre");
        Genre_ID = newInt.getStringExtra("Genre_ID");
        Actor = newInt.getStringExtra("Actor");

        // Not cancelable, so only the xEmbed callback below closes it once link resolution ends.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        xEmbed = new LowCostVideo(ActivitySingleMovie.this);
        // Registered before any find() call so the result of playEmbed has a receiver; each path
        // dismisses the progress dialog first.
        xEmbed.onFinish(new LowCostVideo.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(ArrayList<XModel> vidURL, boolean multiple_quality) {
                progressDialog.dismiss();
                // Several qualities open a picker; a null list in that case falls to the error
                // dialog; a single result plays its first element.
                if (multiple_quality) {
                    if (vidURL != null) {
                        multipleQualityDialog(vidURL);
                    } else {
                        done(null);
                    }
                } else {
                    done(vidURL.get(0));
                }
            }

            @Override
            public void onError() {
                progressDialog.dismiss();
                done(null);
            }
        });
        // Every findViewById below depends on this layout, so the lookups have to follow
        // setContentView.
        setContentView(R.layout.ac_detail);
        btnTrailer = findViewById(R.id.trailer);
        Toolbar toolbar = findViewById(R.id.flexible_example_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySingleMovie.this.onBackPressed();
            }
        });
        toolbar.setTitle(Title);
        AppBarLayout appbar = findViewById(R.id.flexible_example_appbar);
        // Makes this activity receive every vertical offset change through onOffsetChanged.
        appbar.addOnOffsetChangedListener(this);

        // onPostExecute runs on the main thread only after onCreate returns, so fragmentManager
        // and mListItemRelated, assigned further down, are ready by then. Without a network the
        // request is skipped and the related section stays as laid out.
        if (Utility.isNetworkAvailable(ActivitySingleMovie.this)) {
            new getMovid().execute(SetupApp.singelmovieurl + Id);
        }
        fragmentManager = getSupportFragmentManager();
        dbhelp = new Db_Helper(getApplicationContext());
        dbsubtitle = new DbSubtitle(getApplicationContext());
        dbserver = new DbServer(getApplicationContext());
        mProfileImage = findViewById(R.id.img_channel);
        imgChannel = findViewById(R.id.img_channel);
        imgChannel2 = findViewById(R.id.img_channel2);
        lyt_may_you = findViewById(R.id.lyt_may_you);
        layloading = findViewById(R.id.lay_loading);
        imgFavourite = findViewById(R.id.image_favourite);
        quality = findViewById(R.id.quality);
        genre1 = findViewById(R.id.genre1);
        genre2 = findViewById(R.id.genre2);
        genre3 = findViewById(R.id.genre3);
        genre4 = findViewById(R.id.genre4);
        actor1 = findViewById(R.id.actor1);
        actor2 = findViewById(R.id.actor2);
        actor3 = findViewById(R.id.actor3);
        actor4 = findViewById(R.id.actor4);
        rate = findViewById(R.id.rate);
        year = findViewById(R.id.year);
        PlayMovies = findViewById(R.id.playmovie);
        imgReport = findViewById(R.id.image_report);
        cl = findViewById(R.id.cl);
        ChoseServ = findViewById(R.id.ChoseServ);
        txtDescription = findViewById(R.id.txt_details);
        dettex = findViewById(R.id.dettex);
        isiactor = findViewById(R.id.isiactor);
        mScrollView = findViewById(R.id.fronthome);
        mProgressBar = findViewById(R.id.progressBarloading);
        download = findViewById(R.id.image_download);
        mListItem = new ArrayList<>();
        mListItemRelated = new ArrayList<>();
        rate.setText(Rate);
        year.setText(Year);
        quality.setText(Quality);
        // HD, HDTC, BLURAY and CAM each get their own badge background; any other quality shares
        // the CAM background.
        if (Quality.equals("HD")) {
            quality.setBackgroundColor(Color.parseColor("#00701a"));
        } else if (Quality.equals("HDTC")) {
            quality.setBackgroundColor(Color.parseColor("#CEEC4918"));
        } else if (Quality.equals("BLURAY")) {
            quality.setBackgroundColor(Color.parseColor("#e0098bd1"));
        } else if (Quality.equals("CAM")) {
            quality.setBackgroundColor(Color.parseColor("#b1c90a0a"));
        } else {
            quality.setBackgroundColor(Color.parseColor("#b1c90a0a"));
        }
        // Names and ids are split in parallel: the i-th id is taken to belong to the i-th name,
        // e.g. "Action,Drama" with "3,7" links Drama to id 7.
        final String[] genre = Genre.split(",");
        final String[] genre_id= Genre_ID.split(",");
        // An empty Genre splits to [""], so this branch still shows genre1, with blank text.
        if(genre.length<=1)
        {
            genre1.setVisibility(View.VISIBLE);
            genre1.setText(genre[0]);
            genre1.setOnClickListener(view -> {
                Intent pindah = new Intent (ActivitySingleMovie.this, ActivityGenre.class);
                pindah.putExtra("Id", genre_id[0]);
                pindah.putExtra("name", genre[0]);
                startActivity(pindah);
            });
        }
        else {
            // Only indexes 0 to 3 have a view; a fifth or later genre is looped over but matches
            // no branch and is not shown.
            for(int i=0; i<genre.length; i++){
                if(i==0){
                    genre1.setVisibility(View.VISIBLE);
                    genre1.setText(genre[0]);
                    genre1.setOnClickListener(view -> {
                        Intent pindah = new Intent (ActivitySingleMovie.this, ActivityGenre.class);
                        pindah.putExtra("Id", genre_id[0]);
                        pindah.putExtra("name", genre[0]);
                        startActivity(pindah);
                    });
                }
                if(i==1){
                    genre2.setVisibility(View.VISIBLE);
                    genre2.setText(genre[1]);
                    genre2.setOnClickListener(view -> {
                        Intent pindah = new Intent (ActivitySingleMovie.this, ActivityGenre.class);
                        pindah.putExtra("Id", genre_id[1]);
                        pindah.putExtra("name", genre[1]);
                        startActivity(pindah);
                    });
                }
                if(i==2){
                    genre3.setVisibility(View.VISIBLE);
                    genre3.setText(genre[2]);
                    genre3.setOnClickListener(view -> {
                        Intent pindah = new Intent (ActivitySingleMovie.this, ActivityGenre.class);
                        pindah.putExtra("Id", genre_id[2]);
                        pindah.putExtra("name", genre[2]);
                        startActivity(pindah);
                    });
                }
                if(i==3){
                    genre4.setVisibility(View.VISIBLE);
                    genre4.setText(genre[3]);
                    genre4.setOnClickListener(view -> {
                        Intent pindah = new Intent (ActivitySingleMovie.this, ActivityGenre.class);
                        pindah.putExtra("Id", genre_id[3]);
                        pindah.putExtra("name", genre[3]);
                        startActivity(pindah);
                    });
                }
            }
        }
        // Actors are passed on by name alone, under "get_movie_from_actor", with the same
        // four-view limit as genres.
        final String[] actor= Actor.split(",");
        if(actor.length<=1)
        {
            actor1.setVisibility(View.VISIBLE);
            actor1.setText(actor[0]);
            actor1.setOnClickListener(view -> {
                Intent pindah = new Intent (ActivitySingleMovie.this, ActivityMovieActor.class);
                pindah.putExtra("get_movie_from_actor", actor[0]);
                startActivity(pindah);
            });
        }
        else {
            for(int i=0; i<actor.length; i++){
                if(i==0){
                    actor1.setVisibility(View.VISIBLE);
                    actor1.setText(actor[0]);
                    actor1.setOnClickListener(view -> {
                        Intent pindah = new Intent (ActivitySingleMovie.this, ActivityMovieActor.class);
                        pindah.putExtra("get_movie_from_actor", actor[0]);
                        startActivity(pindah);
                    });
                }
                if(i==1){
                    actor2.setVisibility(View.VISIBLE);
                    actor2.setText(actor[1]);
                    actor2.setOnClickListener(view -> {
                        Intent pindah = new Intent (ActivitySingleMovie.this, ActivityMovieActor.class);
                        pindah.putExtra("get_movie_from_actor", actor[1]);
                        startActivity(pindah);
                    });
                }
                if(i==2){
                    actor3.setVisibility(View.VISIBLE);
                    actor3.setText(actor[2]);
                    actor3.setOnClickListener(view -> {
                        Intent pindah = new Intent (ActivitySingleMovie.this, ActivityMovieActor.class);
                        pindah.putExtra("get_movie_from_actor", actor[2]);
                        startActivity(pindah);
                    });
                }
                if(i==3){
                    actor4.setVisibility(View.VISIBLE);
                    actor4.setText(actor[3]);
                    actor4.setOnClickListener(view -> {
                        Intent pindah = new Intent (ActivitySingleMovie.this, ActivityMovieActor.class);
                        pindah.putExtra("get_movie_from_actor", actor[3]);
                        startActivity(pindah);
                    });
                }
            }
        }
        // When either flag matches, the screen shows the bundled splash image, the app name and a
        // fixed description, and hides the detail, actor and related sections.
        if (ActivitySplash.img_status.equals("ada")|| MyApp.StatusAktif.equals("nonaktif")) {
            Picasso.with(ActivitySingleMovie.this).load(R.drawable.splash).into(imgChannel);
            toolbar.setTitle(R.string.app_name);
            dettex.setVisibility(View.GONE);
            isiactor.setVisibility(View.GONE);
            lyt_may_you.setVisibility(View.GONE);
            String desc = "Description is the pattern of narrative development that aims to make vivid a place, object, character, or group. Description is one of four rhetorical modes (also known asto modes of discourse), along with exposition, argumentation, and narration. In practice it would be difficult to write literature that drew on just one of the four basic modes";
            txtDescription.setText(Html.fromHtml(desc));
        }else {
            Picasso.with(ActivitySingleMovie.this).load(SetupApp.imgmovie+Image).into(imgChannel);
            dettex.setVisibility(View.VISIBLE);
            isiactor.setVisibility(View.VISIBLE);
            lyt_may_you.setVisibility(View.VISIBLE);
            txtDescription.setText(Html.fromHtml(Description));
            // Same poster loaded again for the second image view, blurred with radius 13 and
            // sampling 1 as a backdrop.
            Picasso.with(ActivitySingleMovie.this).load(SetupApp.imgmovie+Image).transform(new BlurTransformation(ActivitySingleMovie.this, 13, 1)).into(imgChannel2);
        }

        // Ads Section
        LinearLayout adView = findViewById(R.id.adView);
        // Both branches use the same unit id from ActivitySplash; any status other than "admob"
        // falls to the Facebook banner of height 50.
        if (ActivitySplash.status.equals("admob")) {
            mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdUnitId(ActivitySplash.ads_banner);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            adView.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            fbView = new AdView(this, ActivitySplash.ads_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adView.addView(fbView);
            fbView.loadAd();
        }

        // cl only hides the ChoseServ panel; tapping the panel itself opens ActivityPlayer without
        // any extras.
        cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoseServ.setVisibility(View.GONE);
            }
        });
        ChoseServ.setOnClickListener(v -> startActivity(new Intent(ActivitySingleMovie.this, ActivityPlayer.class)));
        btnTrailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and the word Trailer are appended straight into a web search query and
                // opened by whatever app handles ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/results?search_query=" + Title + "+Trailer")));
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty download link shows a message; any other value is handed to the system
                // as a URI to view.
                if (Download.isEmpty()){
                    showToast(getString(R.string.text_no_item));
                } else{
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Download)));
                }
            }
        });
        imgReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report screen gets the movie's id, title and image under the keys "Id",
                // "Name" and "Image".
                Intent intent = new Intent(ActivitySingleMovie.this, ActivityReport.class);
                intent.putExtra("Id", Id);
                intent.putExtra("Name", Title);
                intent.putExtra("Image", Image);
                startActivity(intent);

            }
        });
        // Both tables are emptied and refilled on every onCreate, so they hold only the movie now
        // open.
        saveserverdata(); // Save servers to server table
        savesubtitledata(); // Save subtitles to subtitle table

        // Sets only the initial icon; the click handler below reads the database again instead of
        // reusing this value.
        final boolean result = dbhelp.getFavouriteById(Id);
        if (result) {
            imgFavourite.setImageResource(R.drawable.ic_favorite_hover);
        } else {
            imgFavourite.setImageResource(R.drawable.fav);
        }
        imgFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentValues values = new ContentValues();
                // Re-reading the state on each tap keeps the toggle correct after repeated taps,
                // where the captured result would go stale.
                boolean isFav = dbhelp.getFavouriteById(Id);
                if (isFav) {
                    dbhelp.removeFavouriteById(Id);
                    imgFavourite.setImageResource(R.drawable.fav);
                    Toast.makeText(ActivitySingleMovie.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else {
                    values.put("id", Id);
                    values.put("title", Title);
                    values.put("rate", Rate);
                    values.put("year", Year);
                    values.put("quality", Quality);
                    values.put("url", URL);
                    values.put("image", Image);
                    values.put("subtitle", Subtitle);
                    values.put("genre", Genre);
                    // The Trailer extra is stored under the "director" column.
                    values.put("director", Trailer);
                    values.put("description", Description);
                    values.put("download", Download);
                    values.put("actor", Actor);
                    dbhelp.addFavourite("favourite", values, null);
                    imgFavourite.setImageResource(R.drawable.ic_favorite_hover);
                    Toast.makeText(ActivitySingleMovie.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Passes the raw "~"-joined URL string as "furl" and Trailer as "Embed" to the server list
        // screen.
        PlayMovies.setOnClickListener(view -> {
            Intent intent = new Intent(ActivitySingleMovie.this, ActivityServerList.class);
            intent.putExtra("idmov",Id);
            intent.putExtra("furl",URL);
            intent.putExtra("Embed",Trailer);
            intent.putExtra("Title",Title);
            intent.putExtra("Image",Image);
            intent.putExtra("Subtitle",Subtitle);
            intent.putExtra("Year",Year);
            startActivity(intent);
        });
    }

    /**
     * Keeps the link in org, shows the blocking progress dialog and starts resolution; the outcome
     * arrives in the onFinish callback set in onCreate.
     */
    private void playEmbed(String str) {
        org = str;
        if (checkInternet()) {
            progressDialog.show();
            xEmbed.find(org);
        }
    }

    /**
     * Returns false and shows a short toast when CheckInternet reports no connection.
     */
    public boolean checkInternet() {
        if (new CheckInternet(this).isInternetOn()) {
            return true;
        } else {
            Toast.makeText(this, "No internet connection!", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    /**
     * Subtitle format is "title-url" entries joined by "~". For example "EN-a~FR-b" stores rows
     * 0:(EN, a) and 1:(FR, b). An entry without a "-", such as an empty Subtitle, is skipped. Only
     * the first "-" splits, so the url keeps any dash of its own.
     */
    private void savesubtitledata() { // Save the data to the database
        // Clears the rows left by the previously opened movie before inserting this one's.
        if (dbsubtitle.getsubCount() >= 1) {
            dbsubtitle.removeSubtitle();
        }
        String[] tmp = Subtitle.split("~");
        for (int ii = 0; ii < tmp.length; ii++) {
            String[] names = (tmp[ii]).split("-", 2);
            if (names.length < 2) {
                continue;
            }
            String title = names[0]; // Title
            String url = names[1]; // Url
            ContentValues values = new ContentValues();
            // Ids are the position in the split list, so a skipped entry leaves a gap: "x~EN-a"
            // stores only row 1:(EN, a).
            values.put("id", ii);
            values.put("title", title);
            values.put("url", url);
            dbsubtitle.addSubtitle("subtitle", values, null);
        }
    }

    /**
     * Labels follow list order, so the tapped index `which` maps back to the same XModel.
     */
    private void multipleQualityDialog(ArrayList<XModel> vidURL) {
        CharSequence[] title = new CharSequence[vidURL.size()];
        for (int i = 0; i < vidURL.size(); i++) {
            title[i] = vidURL.get(i).getQuality();
        }
        // The OK button has no listener and only closes the picker.
        new AlertDialog.Builder(this)
                .setTitle("Quality!")
                .setItems(title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        watchVideo(vidURL.get(which));
                    }

                })
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * A non-null data with a URL gives the "Stream" dialog that plays it; a null data or a null
     * URL gives the error dialog.
     */
    private void done(final XModel data) {
        String video_url = null;
        if (data != null) {
            video_url = data.getUrl();
            // The size check runs in the background alongside the dialog, and its toast appears
            // when the request returns.
            checkFileSize(data);
        }
        MaterialStyledDialog.Builder dialogHeader = new MaterialStyledDialog.Builder(this);
        if (video_url != null) {
            dialogHeader.setTitle("Congratulations!")
                    .setDescription("Now, you can stream.")
                    .setStyle(Style.HEADER_WITH_ICON)
                    .setIcon(R.drawable.dlg)
                    .withDialogAnimation(true)
                    .setPositiveText("Stream")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            watchVideo(data);

                        }
                    });

        } else {
            dialogHeader.setTitle("Sorry!")
                    .setDescription("Error")
                    .setStyle(Style.HEADER_WITH_ICON)
                    .setIcon(R.drawable.error)
                    .withDialogAnimation(true)
                    .setPositiveText("OK")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    });
        }
        dialogHeader.build().show();
    }

    /**
     * The positive button plays through watchVideo; the negative listener is empty, so Cancel just
     * closes the dialog.
     */
    private void watchDialog(final XModel data) {
        MaterialStyledDialog.Builder dialogHeader = new MaterialStyledDialog.Builder(this);
        dialogHeader.setTitle("Notice!")
                .setDescription("Choose your player")
                .setStyle(Style.HEADER_WITH_ICON)
                .setIcon(R.drawable.error)
                .withDialogAnimation(true)
                .setPositiveText("Own Exoplayer")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        watchVideo(data);

                    }
                })
                .setNegativeText("Cancel")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
        dialogHeader.build().show();
    }

    /**
     * Sends the URL as "furl" and adds the cookie under "xPlayer.COOKIE" only when one exists.
     */
    private void watchVideo(XModel data) {
        Intent intent = new Intent(ActivitySingleMovie.this, XPlayer.class);
        intent.putExtra("furl", data.getUrl());
        if (data.getCookie() != null) {
            intent.putExtra("xPlayer.COOKIE", data.getCookie());
        }
        // If XPlayer is already in the task, the activities above it are cleared and that instance
        // receives the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Opens a connection to the resolved URL and shows its content length as a toast.
     */
    private void checkFileSize(final XModel data) {
        AsyncTask<Void, Void, String> getSizeTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] objects) {
                if (data.getUrl() != null) {
                    try {
                        // Runs in doInBackground because Android rejects network access on the
                        // main thread.
                        URL url = new URL(data.getUrl());
                        URLConnection ucon = url.openConnection();
                        if (data.getCookie() != null) {
                            // Sends the cookie with the request so the host sees it the same way
                            // it will for playback.
                            ucon.setRequestProperty("Cookie", data.getCookie());
                        }
                        ucon.connect();


                        // A missing or unknown length comes back as -1 and is shown as "0"; an
                        // IOException or a null URL returns null, so the toast reads "File Size:
                        // null".
                        return calculateFileSize(ucon.getContentLength());
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String fileSize) {
                super.onPostExecute(fileSize);
                System.out.println(data.getUrl() + " => File Size: " + fileSize + "\n" + "Cookie => " + data.getCookie());
                Toast.makeText(ActivitySingleMovie.this, "File Size: " + fileSize, Toast.LENGTH_SHORT).show();
            }
        };
        getSizeTask.execute();
    }

    /**
     * Picks the unit by powers of 1024. For example 1,572,864 bytes: log10 ratio 2.06 gives
     * digitGroups 2, then 1572864 / 1048576 = 1.5, so "1.5 MB".
     */
    private String calculateFileSize(long fileSize) {
        if (fileSize <= 0)
            return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // Inputs come from an int content length (at most about 2.1e9, ratio about 3.09), so the
        // index reaches GB at most.
        int digitGroups = (int) (Math.log10(fileSize) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(fileSize / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Downloads the single-movie JSON and collects its "related" entries into mListItemRelated for
     * setResult.
     */
    private class getMovid extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return Utility.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty response skips parsing and setResult, leaving the related section
            // unchanged.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject root = new JSONObject(result);
                    JSONArray jsonArray = root.getJSONArray("keydev");
                    // Related entries from every element of the "keydev" array are appended in
                    // order to one list.
                    for (int s = 0; s < jsonArray.length(); s++) {
                        JSONObject c = jsonArray.getJSONObject(s);
                        JSONArray related = c.getJSONArray("related");
                        if (related.length() != 0) {
                            for (int x = 0; x < related.length(); x++) {
                                JSONObject n = related.getJSONObject(x);
                                ItemListChannel home = new ItemListChannel();
                                // Each related object has to carry all of these keys; a missing
                                // key throws JSONException.
                                home.setId(n.getInt("id"));
                                home.setChannelName(n.getString("channel_title"));
                                home.setChannelRate(n.getString("rate"));
                                home.setChannelYear(n.getString("year"));
                                home.setChannelQuality(n.getString("channel_quality"));
                                home.setImage(n.getString("channel_thumbnail"));
                                home.setChannelUrl(n.getString("channel_url"));
                                home.setChannelSubtitle(n.getString("channel_subtitle"));
                                home.setDescription(n.getString("channel_desc"));
                                home.setDownload(n.getString("download"));
                                home.setChannelTrailer(n.getString("channel_trailer"));
                                home.setActors(n.getString("actor"));
                                home.setCategoryId(n.getString("cat_id"));
                                home.setCategoryName(n.getString("category_name"));
                                mListItemRelated.add(home);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException stops parsing partway, but the items already added stay, and
                    // setResult still runs on them.
                    e.printStackTrace();
                }
                setResult();
            }
        }
    }

    /**
     * URL holds "~"-joined links; "a~b" stores (1, "Server 1", a, exo) and (2, "Server 2", b,
     * exo). Ids here start at 1, unlike the subtitle ids.
     */
    private void saveserverdata() { // Save the data to the database
        if (dbserver.getServerCount() >= 1) {
            dbserver.removeServer();
        }
        String[] tmp = URL.split("~");
        for (int ii = 0; ii < tmp.length; ii++) {
            // After the loop, videoId holds the last link; an empty URL still splits to [""] and
            // stores one row with an empty link.
            videoId = tmp[ii];
            ContentValues values = new ContentValues();
            values.put("id", ii + 1);
            values.put("title", "Server " + (ii + 1));
            values.put("url", videoId);
            values.put("tipe", "exo");
            dbserver.addServer("server", values, null);
        }
    }

    /**
     * Shows the related list in R.id.Container, or hides its section when nothing was parsed.
     */
    private void setResult() {
        if (!mListItemRelated.isEmpty()) {
            RelatedFragment relatedFragment = RelatedFragment.newInstance(mListItemRelated);
            // The download may finish after the activity has saved its state, where commit() would
            // throw; this variant allows the loss instead.
            fragmentManager.beginTransaction().replace(R.id.Container, relatedFragment).commitAllowingStateLoss();
        } else {
            lyt_may_you.setVisibility(View.GONE);
        }
    }

    /**
     * i is the app bar's vertical offset: 0 when fully expanded, minus the total scroll range when
     * fully collapsed.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (mMaxScrollSize == 0)
            mMaxScrollSize = appBarLayout.getTotalScrollRange();
        // For a scroll range of 400 and an offset of -100, this gives 25, which meets the
        // threshold of 20 and shrinks mFab.
        int currentScrollPercentage = (Math.abs(i)) * 100
                / mMaxScrollSize;
        if (currentScrollPercentage >= PERCENTAGE_TO_SHOW_IMAGE) {
            if (!mIsImageHidden) {
                mIsImageHidden = true;
                ViewCompat.animate(mFab).scaleY(0).scaleX(0).start();
            }
        }
        if (currentScrollPercentage < PERCENTAGE_TO_SHOW_IMAGE) {
            if (mIsImageHidden) {
                mIsImageHidden = false;
                ViewCompat.animate(mFab).scaleY(1).scaleX(1).start();
            }
        }
        if (scrollRange == -1) {
            scrollRange = appBarLayout.getTotalScrollRange();
        }
        // The sum is zero only when fully collapsed; the header image then scales down and hides,
        // and isShow re-arms so the next expansion scales it up once.
        if (scrollRange + i == 0) {
            isShow = true;
            imgChannel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scaledown));
            imgChannel.setVisibility(View.GONE);
        } else if (isShow) {
            imgChannel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scaleup));
            imgChannel.setVisibility(View.VISIBLE);
            isShow = false;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home/up item acts as back; any other item goes to the default handling.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses LENGTH_LONG, unlike the short toasts elsewhere in this activity.
     */
    public void showToast(String msg) {
        Toast.makeText(ActivitySingleMovie.this, msg, Toast.LENGTH_LONG).show();
    }
}
