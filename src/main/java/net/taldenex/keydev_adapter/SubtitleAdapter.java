/*
 * Lists the subtitle choices inside the player screen and passes the tapped subtitle's URL back to
 * that screen. It starts no activity itself: the host context must be an ActivityPlayer, whose
 * CallSubtitle method receives the URL.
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
import net.taldenex.keydev_Item.SubtitleItem;

public class SubtitleAdapter extends RecyclerView.Adapter<SubtitleAdapter.ItemRowHolder> {

    /**
     * Kept by reference, not copied; a null list reads as zero rows.
     */
    private ArrayList<SubtitleItem> dataList;
    private Context mContext;

    public SubtitleAdapter(Context context, ArrayList<SubtitleItem> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_subtitle, viewGroup, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int i) {
        final SubtitleItem singleItem = dataList.get(i);
        // Only the subtitle title is shown; its URL is read from the item when the row is tapped.
        holder.text.setText(singleItem.getSubTitle());
        // The cast is made on tap, so a host that is not an ActivityPlayer shows the list but
        // throws ClassCastException when a row is tapped.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityPlayer) mContext).CallSubtitle(singleItem.getSubUrl());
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
            // Uses the same textjudul and card_view ids as ServerAdapter, looked up once per
            // inflated row.
            this.text = view.findViewById(R.id.textjudul);
            this.card_view = view.findViewById(R.id.card_view);
        }
    }
}
