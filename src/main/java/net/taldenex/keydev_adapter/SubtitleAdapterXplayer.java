/*
 * Shows subtitle entries as clickable cards, one row per SubtitleItem, and passes the chosen
 * entry's subtitle URL back to the player screen. Each row is inflated from list_subtitle, and
 * every bind attaches a new click listener that calls CallSubtitle on the stored context, so the
 * context given to the constructor must be an XPlayer.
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

import net.taldenex.keydev_Base.R;
import net.taldenex.keydev_Base.XPlayer;
import net.taldenex.keydev_Item.SubtitleItem;

public class SubtitleAdapterXplayer extends RecyclerView.Adapter<SubtitleAdapterXplayer.ItemRowHolder> {

    private ArrayList<SubtitleItem> dataList;
    /**
     * Cast to XPlayer on every card click, so any other Context builds the adapter fine but throws
     * ClassCastException on the first tap.
     */
    private Context mContext;

    public SubtitleAdapterXplayer(Context context, ArrayList<SubtitleItem> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_subtitle, viewGroup, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int i) {
         // The item is final so the listener keeps the entry of this bind, and a rebind swaps in a
         // new listener for the new position.
         final SubtitleItem singleItem = dataList.get(i);
        holder.text.setText(singleItem.getSubTitle());
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((XPlayer)mContext).CallSubtitle(singleItem.getSubUrl());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder, which reads dataList without a
        // check, is then never called.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
       public TextView text;
       public CardView card_view;
        public ItemRowHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(R.id.textjudul);
            this.card_view = itemView.findViewById(R.id.card_view);
        }
    }
}
