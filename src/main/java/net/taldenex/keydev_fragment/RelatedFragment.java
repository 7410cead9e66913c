/*
 * Shows a horizontal row of related movies handed in through newInstance. The list travels as a
 * Serializable argument and is read back in onCreateView, so the fragment has to be made through
 * newInstance: with a plain constructor getArguments() returns null and onCreateView throws.
 */
package net.taldenex.keydev_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.taldenex.keydev_Base.R;
import net.taldenex.keydev_Item.ItemDetail;
import net.taldenex.keydev_Item.ItemListChannel;
import net.taldenex.keydev_adapter.MovieRelatedAdapter;

public class RelatedFragment extends Fragment {

    public RecyclerView recyclerView;
    MovieRelatedAdapter adapter;
    /**
     * The list passed to newInstance, kept in the arguments so each instance and its restored
     * copy show their own movie's list.
     */
    ArrayList<ItemListChannel> objects;

    public static RelatedFragment newInstance(ArrayList<ItemListChannel> object) {
        RelatedFragment fragment = new RelatedFragment();
        Bundle args = new Bundle();
        // Stored under the same key that onCreateView reads back.
        args.putSerializable("objects", object);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fr_related, container, false);
        recyclerView = v.findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(false);
        // Nested scrolling is off so the row does not take over vertical scrolling from its
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ItemDetail itemDecoration = new ItemDetail(getActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        // getSerializable returns a Serializable, so the unchecked cast assumes newInstance stored
        // an ArrayList of ItemListChannel.
        objects = (ArrayList<ItemListChannel>) getArguments().getSerializable("objects");
        adapter = new MovieRelatedAdapter(getActivity(), objects);
        recyclerView.setAdapter(adapter);


        return v;
    }

}
