/*
 * Shows the movies of one genre, fetched as JSON, in a three-column grid. onCreate reads the genre
 * id and name from the intent and sets up the views. When a network is available, it starts the
 * getCategory AsyncTask with listUrl(). The task shows the spinner, downloads the text in the
 * background, parses the "keydev" array into ItemListChannel objects appended to mListItem, and
 * calls displayData. The banner ad is set up in onCreate, apart from the download.
 */
package net.taldenex.keydev_Base;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import net.taldenex.keydev_Config.SetupApp;
import net.taldenex.keydev_Config.Utility;
import net.taldenex.keydev_Item.ItemDetail;
import net.taldenex.keydev_Item.ItemListChannel;
import net.taldenex.keydev_adapter.DetailMovieAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityGenre extends AppCompatActivity {
    private LinearLayout lyt_not_found;
    public RecyclerView recyclerView;
    public com.google.android.gms.ads.AdView mAdView;
    public com.facebook.ads.AdView fbView;
    DetailMovieAdapter adapter;
    ArrayList<ItemListChannel> mListItem;
    ImageView imgChannel2;
    /**
     * Id is appended to the genre URL. Name comes from the lowercase "name" extra and becomes the
     * screen title.
     */
    String Name,Id;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_genre);
        final Intent in = getIntent();
        Id   = in.getStringExtra("Id");
        Name = in.getStringExtra("name");

        setTitle(Name);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The list is created before the task runs, so onPostExecute can append to it.
        mListItem = new ArrayList<>();
        imgChannel2 = findViewById(R.id.img_channel2);
        Picasso.with(this)
                .load(R.drawable.bg)
                .transform(new BlurTransformation(this, 13, 1))
                .into(imgChannel2);
        lyt_not_found = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.vertical_courses_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ItemDetail itemDecoration = new ItemDetail(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // With no network, no request is sent; the list stays empty and the spinner and empty view
        // keep their layout state.
        if (Utility.isNetworkAvailable(this)) {
            new ActivityGenre.getCategory().execute(listUrl());
        }

        LinearLayout adViewCont = findViewById(R.id.adView);
        if (ActivitySplash.status.equals("admob")) {
            mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdUnitId(ActivitySplash.ads_banner);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            adViewCont.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            fbView = new AdView(this, ActivitySplash.ads_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adViewCont.addView(fbView);
            fbView.loadAd();
        }
    }

    /**
     * Builds the request URL by appending the raw id to SetupApp.gen_itemurl; an Id of "12" gives
     * that base followed by "12". A null Id appends the text "null", as Java string concatenation
     * does.
     */
    protected String listUrl() {
        return SetupApp.gen_itemurl + Id;
    }

    /**
     * Runs in three steps: the spinner on the main thread, the fetch on a background thread, then
     * parsing and display back on the main thread.
     */
    private class getCategory extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the grid and the empty view while the request runs.
            showProgress(true);
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first argument is used; execute is called with listUrl() alone.
            return Utility.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            showProgress(false);
            // A null or empty body shows the empty view and skips displayData, so no adapter is
            // set.
            if (result == null || result.length() == 0) {
                lyt_not_found.setVisibility(View.VISIBLE);
            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // The movies sit in the "keydev" array of the top-level object. Each element
                    // must carry all fourteen keys read below.
                    JSONArray jsonArray = mainJson.getJSONArray("keydev");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemListChannel objItem = new ItemListChannel();
                        // getInt also accepts a numeric string such as "42", because JSONObject
                        // converts it.
                        objItem.setId(objJson.getInt("id"));
                        objItem.setChannelName(objJson.getString("channel_title"));
                        objItem.setChannelQuality(objJson.getString("channel_quality"));
                        objItem.setImage(objJson.getString("channel_thumbnail"));
                        objItem.setChannelUrl(objJson.getString("channel_url"));
                        objItem.setChannelSubtitle(objJson.getString("channel_subtitle"));
                        objItem.setDescription(objJson.getString("channel_desc"));
                        objItem.setChannelTrailer(objJson.getString("channel_trailer"));
                        objItem.setDownload(objJson.getString("download"));
                        objItem.setChannelRate(objJson.getString("rate"));
                        objItem.setChannelYear(objJson.getString("year"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        objItem.setActors(objJson.getString("actor"));
                        objItem.setCategoryId(objJson.getString("cat_id"));
                        // A JSONException on any element ends the loop. Items added before it stay
                        // in the list and are still shown, because displayData runs after the
                        // catch.
                        mListItem.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                displayData();
            }
        }
    }

    /**
     * Unlike the favourites screen, this does not touch the spinner, because onPostExecute already
     * hid it through showProgress(false).
     */
    private void displayData() {
        adapter = new DetailMovieAdapter(this, mListItem);
        recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            lyt_not_found.setVisibility(View.VISIBLE);
        } else {
            lyt_not_found.setVisibility(View.GONE);
        }
    }

    private void showProgress(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            lyt_not_found.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts as back and closes the genre screen.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
