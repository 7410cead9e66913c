/*
 * Lists alternate stream servers inside the player screen and hands the tapped server's URL back
 * to that screen. It starts no activity itself: the host context must be an ActivityPlayer, whose
 * Callserver method receives the URL.
 */
package net.taldenex.keydev_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.taldenex.keydev_Base.ActivityPlayer;
import net.taldenex.keydev_Base.R;
import net.taldenex.keydev_Item.ServerItem;

public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ItemRowHolder> {

    /**
     * Kept by reference, not copied; a null list reads as zero rows.
     */
    private ArrayList<ServerItem> dataList;
    private Context mContext;

    public ServerAdapter(Context context, ArrayList<ServerItem> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_server, viewGroup, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int i) {
        final ServerItem singleItem = dataList.get(i);
        // Only the server title is shown; the URL stays in the item until a tap.
        holder.text.setText(singleItem.getServerTitle());
        // The cast is made on tap, so a host that is not an ActivityPlayer binds rows normally but
        // throws ClassCastException when a row is tapped.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityPlayer) mContext).Callserver(singleItem.getServerUrl());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        public TextView text;
        public CardView card_view;

        public ItemRowHolder(View view) {
            super(view);
            // The title goes into the view with id textjudul, the same id EmbedAdapter uses for
            // the server type.
            this.text = view.findViewById(R.id.textjudul);
            this.card_view = view.findViewById(R.id.card_view);
        }
    }
}
