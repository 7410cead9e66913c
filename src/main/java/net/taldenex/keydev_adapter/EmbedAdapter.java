/*
 * Lists the playback servers of one title, showing each server's type and title. A tap starts
 * XPlayer with the chosen server URL plus the title's display data. It uses only the ItemServer
 * list and the context given to the constructor, and keeps no other state.
 */
package net.taldenex.keydev_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.taldenex.keydev_Base.R;
import net.taldenex.keydev_Base.XPlayer;
import net.taldenex.keydev_Item.ItemServer;

public class EmbedAdapter extends RecyclerView.Adapter<EmbedAdapter.ItemRowHolder> {

    /**
     * Kept by reference, not copied; a null list shows as empty through getItemCount.
     */
    private ArrayList<ItemServer> dataList;
    private Context mContext;

    public EmbedAdapter(Context context, ArrayList<ItemServer> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemserverembed, viewGroup, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int i) {
        final ItemServer singleItem = dataList.get(i);
        // textjudul receives the server type and textnameserver the server title, matching the
        // holder lookups below.
        holder.textjudul.setText(singleItem.getServerTipe());

        holder.textnameserver.setText(singleItem.getServerTitle());
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the movie adapters, the context is not cast here, so whatever context was
                // passed in starts XPlayer. Extras go through String.valueOf, so null fields
                // arrive as "null". The stream address travels under the key "furl", not "URL".
                Intent intent = new Intent(mContext, XPlayer.class);
                intent.putExtra("Title",String.valueOf(singleItem.getTitleMovies()));
                intent.putExtra("furl",String.valueOf(singleItem.getServerUrl()));
                intent.putExtra("Image",String.valueOf(singleItem.getImagebg()));
                intent.putExtra("IMDBRating",String.valueOf(singleItem.getImdbRating()));
                intent.putExtra("Rated",String.valueOf(singleItem.getRated()));
                intent.putExtra("Cookie",String.valueOf(singleItem.getCookie()));
                intent.putExtra("Year",String.valueOf(singleItem.getYear()));
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Holds the two labels and the clickable card found in itemserverembed, looked up once per
     * inflated row.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        public TextView textnameserver,textjudul;

        public CardView card_view;

        public ItemRowHolder(View view) {
            super(view);
            this.textjudul = view.findViewById(R.id.textjudul);
            this.textnameserver = view.findViewById(R.id.textnameserver);
            this.card_view = view.findViewById(R.id.card_view);

        }
    }
}
