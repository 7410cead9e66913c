/*
 * Fills a RecyclerView of related movies using the list_itemrelated layout. Posters, labels and
 * tap handling follow the same flow as DetailMovieAdapter. The main difference is that the label
 * always shows the movie name. Taps read and update the same static SetupApp.AD_COUNT against
 * CategoryFragment.count_show. Below the limit, a tap opens ActivitySingleMovie and counts up; at
 * or above it, a tap opens ActivityAds and resets the counter to 0.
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

public class MovieRelatedAdapter extends RecyclerView.Adapter<MovieRelatedAdapter.ItemRowHolder> {

    /**
     * Kept by reference, not copied; getItemCount treats null as zero rows, so no bind happens
     * while it is null.
     */
    private ArrayList<ItemListChannel> dataList;
    private Context mContext;
    private InterstitialAd mInterstitialAd;

    public MovieRelatedAdapter(Context context, ArrayList<ItemListChannel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }


    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The holder below expects list_itemrelated to carry the same view ids as list_item.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_itemrelated, viewGroup, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int i) {
        final ItemListChannel singleItem = dataList.get(i);

        // This is the negated form of the DetailMovieAdapter test: the prefix branch runs only
        // when img_status is not "ada" and StatusAktif is not "nonaktif". For example, img_status
        // "ada" sends the row to the else branch whatever StatusAktif holds.
        if (!ActivitySplash.img_status.equals("ada") && !MyApp.StatusAktif.equals("nonaktif")) {


            // SetupApp.imgmovie is joined to the image string with no separator, so base "B" and
            // image "p.jpg" load "Bp.jpg".
            Picasso.with(mContext)
                    .load(SetupApp.imgmovie + singleItem.getImage())
                    .placeholder(R.drawable.bg)
                    .into(holder.image);

        } else {

            // Full URL with the splash placeholder; unlike DetailMovieAdapter, the label still
            // shows the channel name in this branch.
            Picasso.with(mContext)
                    .load(singleItem.getImage())
                    .placeholder(R.drawable.splash)
                    .into(holder.image);

        }

        // Set after the branch, so every row shows the movie name, quality and rate whichever
        // image path was used.
        holder.genre.setText(singleItem.getChannelName());
        holder.quality.setText(singleItem.getChannelQuality());
        holder.rate.setText(singleItem.getChannelRate());


        // The local copy shadows the field for capture by the listener. The cast runs at bind
        // time, so a context that is not an Activity fails before any tap.
        final Activity mContext = (Activity) this.mContext;

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // AD_COUNT is the static counter DetailMovieAdapter also uses. With count_show =
                // 2, a tap in the detail list and then one here leave it at 2, so the next tap in
                // either list opens ActivityAds.
                if (SetupApp.AD_COUNT >= CategoryFragment.count_show) {

                    Intent intent = new Intent(mContext, ActivityAds.class);


                    // Extras go through String.valueOf, so nulls arrive as "null". Both screens
                    // receive the same keys as from DetailMovieAdapter; only the order of the puts
                    // differs.
                    intent.putExtra("Id",String.valueOf(singleItem.getId()));
                    intent.putExtra("Title",String.valueOf(singleItem.getChannelName()));
                    intent.putExtra("Quality",String.valueOf(singleItem.getChannelQuality()));
                    intent.putExtra("Year",String.valueOf(singleItem.getChannelYear()));
                    intent.putExtra("Rate",String.valueOf(singleItem.getChannelRate()));
                    intent.putExtra("Image",String.valueOf(singleItem.getImage()));
                    intent.putExtra("URL",String.valueOf(singleItem.getChannelUrl()));
                    intent.putExtra("Subtitle",String.valueOf(singleItem.getChannelSubtitle()));
                    intent.putExtra("Genre",String.valueOf(singleItem.getCategoryName()));
                    intent.putExtra("Download",String.valueOf(singleItem.getDownload()));
                    intent.putExtra("Trailer",String.valueOf(singleItem.getChannelTrailer()));
                    intent.putExtra("Description",String.valueOf(singleItem.getDescription()));
                    intent.putExtra("Actor",String.valueOf(singleItem.getActors()));
                    intent.putExtra("Genre_ID",String.valueOf(singleItem.getCategoryId()));


                    mContext.startActivity(intent);
                    // Reset after launching, so counting starts again from zero for both adapters.
                    SetupApp.AD_COUNT = 0;
                } else {

                    Intent intent = new Intent(mContext, ActivitySingleMovie.class);


                    intent.putExtra("Id",String.valueOf(singleItem.getId()));
                    intent.putExtra("Title",String.valueOf(singleItem.getChannelName()));
                    intent.putExtra("Quality",String.valueOf(singleItem.getChannelQuality()));
                    intent.putExtra("Year",String.valueOf(singleItem.getChannelYear()));
                    intent.putExtra("Rate",String.valueOf(singleItem.getChannelRate()));
                    intent.putExtra("Image",String.valueOf(singleItem.getImage()));
                    intent.putExtra("URL",String.valueOf(singleItem.getChannelUrl()));
                    intent.putExtra("Subtitle",String.valueOf(singleItem.getChannelSubtitle()));
                    intent.putExtra("Genre",String.valueOf(singleItem.getCategoryName()));
                    intent.putExtra("Download",String.valueOf(singleItem.getDownload()));
                    intent.putExtra("Trailer",String.valueOf(singleItem.getChannelTrailer()));
                    intent.putExtra("Description",String.valueOf(singleItem.getDescription()));
                    intent.putExtra("Actor",String.valueOf(singleItem.getActors()));
                    intent.putExtra("Genre_ID",String.valueOf(singleItem.getCategoryId()));
                    mContext.startActivity(intent);

                    // Incremented only on the direct path, moving the shared counter toward the ad
                    // threshold.
                    SetupApp.AD_COUNT ++;
                }

            }
        });



    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Caches the row's views once per inflated layout; the label showing the movie name is held in
     * genre.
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
