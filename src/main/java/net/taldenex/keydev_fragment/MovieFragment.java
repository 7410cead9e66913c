/*
 * Lists the newest movies in a three-column grid, loaded from SetupApp.newupdate when the device
 * has a network at view creation. getLatest shows the progress bar, fetches the text in the
 * background and, on the main thread, builds an ItemListChannel for each element of the keydev
 * array. displayData then sets a DetailMovieAdapter and shows the not-found layout when the list
 * is empty. onDestroyView cancels a request that is still running.
 */
package net.taldenex.keydev_fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.taldenex.keydev_Base.R;
import net.taldenex.keydev_Config.SetupApp;
import net.taldenex.keydev_Config.Utility;
import net.taldenex.keydev_Item.ItemDetail;
import net.taldenex.keydev_Item.ItemListChannel;
import net.taldenex.keydev_adapter.DetailMovieAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieFragment extends Fragment {
    public RecyclerView recyclerView;
   DetailMovieAdapter adapter;
    ArrayList<ItemListChannel> mListItem;
    private ProgressBar progressBar;
    private LinearLayout lyt_not_found;
    /**
     * Stays null without a network, which the null check in onDestroyView relies on.
     */
    AsyncTask<String, Void, String> task;





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fr_movv, container, false);
        // Rebuilt for each view so the grid never shows a movie twice after the view is recreated.
        mListItem = new ArrayList<ItemListChannel>();
        lyt_not_found = v.findViewById(R.id.lyt_not_found);
        progressBar = v.findViewById(R.id.progressBar);
        getActivity().setTitle("New Movies Update");
        recyclerView = v.findViewById(R.id.vertical_courses_list);
        recyclerView.setHasFixedSize(true);
        int numberOfColumns = 3;
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),numberOfColumns));
        ItemDetail itemDecoration = new ItemDetail(getActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        // No else branch: offline, the fragment starts no request and shows no message.
        if (Utility.isNetworkAvailable(getActivity())) {
            task = new getLatest().execute(SetupApp.newupdate);

        }
        return v;
    }

    /**
     * A request still running when the view goes is cancelled, so its answer never reaches a
     * detached fragment or the list of the next view, which starts its own request.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (task != null) {
            task.cancel(true);
        }
    }
    private class getLatest extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true);

        }

        @Override
        protected String doInBackground(String... params) {
            return Utility.getJSONString(params[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            showProgress(false);
            if (result != null && result.length() != 0) {
                JSONObject jo1;
                JSONArray jlast;
                try {
                    jo1 = new JSONObject(result);
                    jlast = jo1.getJSONArray("keydev");
                    // A missing or mistyped key throws JSONException and stops the loop, so only
                    // earlier elements are kept. With four elements where the second lacks actor,
                    // one movie is shown.
                    for (int w = 0; w < jlast.length(); w++) {
                        JSONObject c1 = jlast.getJSONObject(w);
                        ItemListChannel item = new ItemListChannel();
                        item.setId(c1.getInt("id"));
                        item.setChannelName(c1.getString("channel_title"));
                        item.setChannelQuality(c1.getString("channel_quality"));
                        item.setImage(c1.getString("channel_thumbnail"));
                        item.setChannelUrl(c1.getString("channel_url"));
                        item.setChannelSubtitle(c1.getString("channel_subtitle"));
                        item.setChannelTrailer(c1.getString("channel_trailer"));
                        item.setDownload(c1.getString("download"));
                        item.setDescription(c1.getString("channel_desc"));
                        item.setChannelRate(c1.getString("rate"));
                        item.setChannelYear(c1.getString("year"));
                        item.setCategoryName(c1.getString("category_name"));
                        item.setActors(c1.getString("actor"));
                        item.setCategoryId(c1.getString("cat_id"));
                        mListItem.add(item);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
             // Also reached after an exception, so a partial list is shown, or the not-found
             // layout if nothing was parsed.
             displayData();


            }

            else {
                // A null or empty response shows the not-found layout; no adapter is set on the
                // visible grid.
                lyt_not_found.setVisibility(View.VISIBLE);
            }

        }

    }
    private void displayData() {
        adapter = new DetailMovieAdapter(getActivity(), mListItem);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            lyt_not_found.setVisibility(View.VISIBLE);
        } else {
            lyt_not_found.setVisibility(View.GONE);
        }
    }
    /**
     * true hides the grid and not-found layout behind the progress bar; false shows the grid but
     * leaves the not-found layout to the caller.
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

}
