/*
 * Lists the user's saved movies in a three-column grid over a blurred background, next to a banner
 * ad. onCreate sets up only the banner, the background and the RecyclerView. The data is read from
 * Db_Helper.getFavourite in onResume and handed to displayData, which builds a fresh
 * DetailMovieAdapter and toggles the empty-state view. onResume runs after onCreate and again on
 * every return to the screen, so the list is reloaded each time it becomes visible.
 */
package net.taldenex.keydev_Base;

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

import net.taldenex.keydev_Config.Db_Helper;
import net.taldenex.keydev_Item.ItemDetail;
import net.taldenex.keydev_Item.ItemListChannel;
import net.taldenex.keydev_adapter.DetailMovieAdapter;

public class ActivityFavourite extends AppCompatActivity {
    private LinearLayout lyt_not_found;
    public RecyclerView recyclerView;
    public com.google.android.gms.ads.AdView mAdView;
    public com.facebook.ads.AdView fbView;
    DetailMovieAdapter adapter;
    ArrayList<ItemListChannel> mListItem;
    Db_Helper dbhelp;
    ImageView imgChannel2;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_fav);
        setTitle("Your Favorite Movies");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout adViewCont = findViewById(R.id.adView);
        // A status of "admob" gives a Google smart banner; any other value gives a Facebook 50dp
        // banner. Both use ActivitySplash.ads_banner as their id.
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
        dbhelp = new Db_Helper(this);
        imgChannel2 = findViewById(R.id.img_channel2);
        // BlurTransformation with radius 13 and sampling 1 blurs the bundled bg drawable at full
        // resolution into the background image view.
        Picasso.with(this)
                .load(R.drawable.bg)
                .transform(new BlurTransformation(this, 13, 1))
                .into(imgChannel2);
        lyt_not_found = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.vertical_courses_list);
        recyclerView.setHasFixedSize(true);
        // Three cells per row; the ItemDetail decoration added below is given the item_offset
        // dimension.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ItemDetail itemDecoration = new ItemDetail(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Replaces the adapter on every call instead of updating it. It shows lyt_not_found when the
     * list is empty, for example when getFavourite returns no rows.
     */
    private void displayData() {
        progressBar.setVisibility(View.GONE);
        adapter = new DetailMovieAdapter(this, mListItem);
        recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            lyt_not_found.setVisibility(View.VISIBLE);
        } else {
            lyt_not_found.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow in the action bar behaves like the back button and closes this
                // screen.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Toggles between the spinner and the grid. Showing the spinner also hides the empty-state
     * view so the two never appear together.
     */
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
    public void onResume() {
        super.onResume();
        // Read again on each resume, so changes made elsewhere while this screen was paused appear
        // when the user comes back.
        mListItem = dbhelp.getFavourite();
        displayData();
    }
}
