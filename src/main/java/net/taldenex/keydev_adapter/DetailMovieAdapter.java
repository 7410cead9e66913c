/*
 * Fills a RecyclerView with movie rows from a list of ItemListChannel. Each row shows a poster, a
 * label, the quality and the rate, and a tap opens a detail screen. On each bind, two global
 * status flags decide the poster URL, the placeholder and the label text. Taps share the static
 * counter SetupApp.AD_COUNT with MovieRelatedAdapter. While the counter is below
 * CategoryFragment.count_show, a tap opens ActivitySingleMovie and adds one. Otherwise it opens
 * ActivityAds with the same extras and resets the counter to 0.
 */
package net.taldenex.keydev_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.taldenex.MyApp;
import net.taldenex.keydev_Base.ActivityAds;
import net.taldenex.keydev_Base.ActivitySingleMovie;
import net.taldenex.keydev_Base.ActivitySplash;
import net.taldenex.keydev_Base.R;
import net.taldenex.keydev_Config.SetupApp;
import net.taldenex.keydev_Item.ItemListChannel;
import net.taldenex.keydev_fragment.CategoryFragment;

public class DetailMovieAdapter extends RecyclerView.Adapter<DetailMovieAdapter.ItemRowHolder> {

    /**
     * The list is kept by reference, not copied. getItemCount reports a null list as zero rows, so
     * RecyclerView never asks to bind a row while it is null.
     */
    private ArrayList<ItemListChannel> dataList;
    /**
     * Used both for Picasso and, cast to Activity, for starting screens, so it has to be an
     * Activity.
     */
    private Context mContext;
    private InterstitialAd mInterstitialAd;

    public DetailMovieAdapter(Context context, ArrayList<ItemListChannel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }


    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's size parameters apply.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, final int i) {
        final ItemListChannel singleItem = dataList.get(i);

        // If either flag holds, getImage() is used as a complete URL with the splash placeholder,
        // and the label shows the app name instead of the movie. Otherwise the image string is
        // appended to SetupApp.imgmovie with no separator (base "B" and image "p.jpg" load
        // "Bp.jpg"), and the label shows the channel name.
        if (ActivitySplash.img_status.equals("ada") || MyApp.StatusAktif.equals("nonaktif")) {

            Picasso.with(mContext)
                    .load(singleItem.getImage())
                    .placeholder(R.drawable.splash)
                    .into(holder.image);

            holder.genre.setText(R.string.app_name);
        } else {

            Picasso.with(mContext)
                    .load(SetupApp.imgmovie + singleItem.getImage())
                    .placeholder(R.drawable.bg)
                    .into(holder.image);

            holder.genre.setText(singleItem.getChannelName());

        }

        // Quality and rate are set outside the branch, so a recycled holder never keeps these
        // values from an earlier row.
        holder.quality.setText(singleItem.getChannelQuality());
        holder.rate.setText(singleItem.getChannelRate());

        // This local copy shadows the field so the anonymous listener can capture it. The cast
        // runs on every bind, so a context that is not an Activity throws ClassCastException here
        // rather than on tap.
        final Activity mContext = (Activity) this.mContext;

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example with count_show = 3 and AD_COUNT at 0: taps one to three open
                // ActivitySingleMovie and raise the counter to 3, and tap four opens ActivityAds
                // and sets it back to 0. Because the counter is static, taps in
                // MovieRelatedAdapter advance the same count.
                if (SetupApp.AD_COUNT >= CategoryFragment.count_show) {

                    // Every extra goes through String.valueOf, so a null field arrives as the text
                    // "null" rather than as a missing extra. ActivityAds receives the same
                    // fourteen keys that ActivitySingleMovie gets.
                    Intent intent = new Intent(mContext, ActivityAds.class);

                    intent.putExtra("Id",String.valueOf(singleItem.getId()));
                    intent.putExtra("Title",String.valueOf(singleItem.getChannelName()));
                    intent.putExtra("Quality",String.valueOf(singleItem.getChannelQuality()));
                    intent.putExtra("Rate",String.valueOf(singleItem.getChannelRate()));
                    intent.putExtra("Year",String.valueOf(singleItem.getChannelYear()));
                    intent.putExtra("Image",String.valueOf(singleItem.getImage()));
                    intent.putExtra("URL",String.valueOf(singleItem.getChannelUrl()));
                    intent.putExtra("Subtitle",String.valueOf(singleItem.getChannelSubtitle()));
                    intent.putExtra("Genre",String.valueOf(singleItem.getCategoryName()));
                    intent.putExtra("Trailer",String.valueOf(singleItem.getChannelTrailer()));
                    intent.putExtra("Download",String.valueOf(singleItem.getDownload()));
                    intent.putExtra("Description",String.valueOf(singleItem.getDescription()));
                    intent.putExtra("Genre_ID",String.valueOf(singleItem.getCategoryId()));
                    intent.putExtra("Actor",String.valueOf(singleItem.getActors()));
                    mContext.startActivity(intent);

                    // Reset after the launch, so the next count_show taps go straight to the
                    // detail screen again.
                    SetupApp.AD_COUNT = 0;
                } else {

                    Intent intent = new Intent(mContext, ActivitySingleMovie.class);

                    intent.putExtra("Id",String.valueOf(singleItem.getId()));
                    intent.putExtra("Title",String.valueOf(singleItem.getChannelName()));
                    intent.putExtra("Quality",String.valueOf(singleItem.getChannelQuality()));
                    intent.putExtra("Rate",String.valueOf(singleItem.getChannelRate()));
                    intent.putExtra("Year",String.valueOf(singleItem.getChannelYear()));
                    intent.putExtra("Image",String.valueOf(singleItem.getImage()));
                    intent.putExtra("URL",String.valueOf(singleItem.getChannelUrl()));
                    intent.putExtra("Subtitle",String.valueOf(singleItem.getChannelSubtitle()));
                    intent.putExtra("Genre",String.valueOf(singleItem.getCategoryName()));
                    intent.putExtra("Trailer",String.valueOf(singleItem.getChannelTrailer()));
                    intent.putExtra("Download",String.valueOf(singleItem.getDownload()));
                    intent.putExtra("Description",String.valueOf(singleItem.getDescription()));
                    intent.putExtra("Genre_ID",String.valueOf(singleItem.getCategoryId()));
                    intent.putExtra("Actor",String.valueOf(singleItem.getActors()));
                    mContext.startActivity(intent);

                    // Counted only on the direct path; enough of these taps route the next tap
                    // through ActivityAds.
                    SetupApp.AD_COUNT ++;
                }

            }
        });



    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Looks up the row's views once per inflated layout, so binding reuses them instead of
     * searching the view tree each time.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView rate,genre,quality,midletext,text;
        public CardView lyt_parent;

        public ItemRowHolder(View view) {
            super(view);

            this.image = view.findViewById(R.id.image);
            this.quality = view.findViewById(R.id.qualitymovies);
            this.rate = view.findViewById(R.id.txtrate);
            this.genre = view.findViewById(R.id.txtgenre);
            this.midletext = view.findViewById(R.id.textmidle);
            this.lyt_parent = view.findViewById(R.id.rootLayout);

        }
    }
}
