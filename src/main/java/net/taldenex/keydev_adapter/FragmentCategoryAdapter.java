/*
 * Shows genre categories as image cards and opens ActivityGenre for the tapped category. The image
 * URL follows the same two status flags as the movie lists, with bg as the placeholder in both
 * branches. A tap sends the category id and name, and the adapter keeps no state beyond its list
 * and context.
 */
package net.taldenex.keydev_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.taldenex.MyApp;
import net.taldenex.keydev_Base.ActivityGenre;
import net.taldenex.keydev_Base.ActivitySplash;
import net.taldenex.keydev_Base.R;
import net.taldenex.keydev_Config.SetupApp;
import net.taldenex.keydev_Item.ItemListCategory;

public class FragmentCategoryAdapter extends RecyclerView.Adapter<FragmentCategoryAdapter.ItemRowHolder> {

    /**
     * Kept by reference, not copied; a null list reads as zero rows in getItemCount.
     */
    private ArrayList<ItemListCategory> dataList;
    private Context mContext;

    public FragmentCategoryAdapter(Context context, ArrayList<ItemListCategory> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }


    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_itemcategory, viewGroup, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int i) {
        final ItemListCategory singleItem = dataList.get(i);


        // These are the same flags as in the movie adapters. In this branch the image string is
        // loaded as given, not appended to SetupApp.imgmovie, and the name label is set only here.
        if (ActivitySplash.img_status.equals("ada") || MyApp.StatusAktif.equals("nonaktif")) {

            // Used as a full URL, with the bg placeholder rather than the splash placeholder the
            // movie lists use in this branch.
            Picasso.with(mContext)
                    .load(singleItem.getCategoryImage())
                    .placeholder(R.drawable.bg)
                    .into(holder.image);

            holder.text.setText(singleItem.getCategoryName());
        } else {

            // Built from SetupApp.imgmovie followed directly by the image string, so base "B" and
            // image "c.png" load "Bc.png".
            Picasso.with(mContext)
                    .load(SetupApp.imgmovie + singleItem.getCategoryImage())
                    .placeholder(R.drawable.bg)
                    .into(holder.image);

        }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Started from the stored context without a cast, so any context type is accepted.
                Intent intent = new Intent(mContext, ActivityGenre.class);
                // The id goes through String.valueOf, but the name is passed as is, so a null name
                // gives a null extra rather than the text "null".
                intent.putExtra("Id",String.valueOf(singleItem.getCategoryId()));
                intent.putExtra("name", singleItem.getCategoryName());
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Finds the image, the name label and the clickable card once per inflated row, so binding
     * reuses them.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView text;

        public CardView lyt_parent;

        public ItemRowHolder(View view) {
            super(view);

            this.image = view.findViewById(R.id.image);
            this.text = view.findViewById(R.id.text);
            this.lyt_parent = view.findViewById(R.id.rootLayout);

        }
    }
}
