/*
 * Builds the genre screen from one JSON request to SetupApp.mainurlhome, made only when a network
 * is available at view creation. Home hides the scroll view behind the progress bar, fetches the
 * text through Utility.getJSONString off the main thread, then parses the keydev object's update
 * banner, category list and app message. setResult installs a two-column grid adapter on mListItem
 * and lets a non-empty Message cover the list with the message panel. The dismiss and update
 * buttons swap that panel back for the list, and onDestroyView cancels the request.
 */
package net.taldenex.keydev_fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.taldenex.keydev_Base.ActivityMainHome;
import net.taldenex.keydev_Base.R;
import net.taldenex.keydev_Config.SetupApp;
import net.taldenex.keydev_Config.Utility;
import net.taldenex.keydev_Item.ItemDetail;
import net.taldenex.keydev_Item.ItemListCategory;
import net.taldenex.keydev_adapter.FragmentCategoryAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {
    FragmentCategoryAdapter mCatadapter;
    ArrayList<ItemListCategory> mListItem;
    RecyclerView mCatView;
    private ProgressBar progressBar;
    private FragmentManager fragmentManager;
    /**
     * These four are static, so they outlive this fragment: a later load whose app section is
     * empty or is never reached keeps the previous Message and Link, and setResult shows them
     * again.
     */
    public static String Message=""; // message shown on the front screen
    public static String Link = ""; // store id opened by the update button
    public static String  count_showawal; // raw "count_show" value from the server
    public static int count_show = 0; // parsed "count_show" value
    NestedScrollView mScrollView;
    RelativeLayout msgFront,lupdate,noData;
    TextView txtpesan,txtLink;
    ImageView imgUpdate;
    Button btnDismiss,btnUpdate;
    /**
     * Stays null when there is no network at view creation, which is why onDestroyView checks it
     * before cancelling.
     */
    AsyncTask<String, Void, String> task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fr_dash, container, false);
        mScrollView = v.findViewById(R.id.fronthome);
        msgFront = v.findViewById(R.id.msgfront);
        mCatView = v.findViewById(R.id.rv_category);
        getActivity().setTitle("Movies Genre");
        progressBar = v.findViewById(R.id.progressBar);
        lupdate = v.findViewById(R.id.l_update);
        noData = v.findViewById(R.id.nodata);
        imgUpdate = v.findViewById(R.id.pic_update);
        txtpesan = v.findViewById(R.id.psn);
        txtLink = v.findViewById(R.id.link);
        btnDismiss = v.findViewById(R.id.dismiss);
        btnUpdate = v.findViewById(R.id.tomupdate);
        // A new list for each view keeps a recreated view from adding the categories a second
        // time.
        mListItem = new ArrayList<ItemListCategory>();
        fragmentManager = getActivity().getSupportFragmentManager();
        ItemDetail itemDecoration = new ItemDetail(getActivity(), R.dimen.item_offset);
        mCatView.setHasFixedSize(false);
        // Nested scrolling is off so the grid moves with the enclosing NestedScrollView instead of
        // scrolling by itself.
        mCatView.setNestedScrollingEnabled(false);
        mCatView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mCatView.addItemDecoration(itemDecoration);
        // With no network only the toast appears; progress bar, list and panels keep their layout
        // defaults.
        if (!Utility.isNetworkAvailable(getActivity())) {
            showToast(getString(R.string.conne_msg1));
        } else {
            task = new Home().execute(SetupApp.mainurlhome);

        }


        imgUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: scheme opens the store app; when no activity handles it,
                    // ActivityNotFoundException falls back to the web page of the same listing,
                    // both using linkUpdate set from update_link.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ActivityMainHome.linkUpdate)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + ActivityMainHome.linkUpdate)));
                }
            }
        });
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScrollView.setVisibility(View.VISIBLE);
                msgFront.setVisibility(View.GONE);
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses Link from the app section, not linkUpdate, and opens the web page directly
                // with no market: attempt.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Link)));
                msgFront.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
            }
        });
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
    private class Home extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            // The list stays hidden until onPostExecute decides what to show.
            mScrollView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            return Utility.getJSONString(params[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // Shown before the branch so a parse failure still shows the list; the empty-result
            // branch hides it again.
            mScrollView.setVisibility(View.VISIBLE);

            if (result != null && result.length() != 0) {
                mScrollView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
                JSONObject jo, jo1, jo2;
                JSONArray ja, jlast, jAds;

                // All sections are parsed in one try block. A JSONException, or a count_show that
                // is not a number, stops parsing where it occurs, so later sections keep their old
                // values and only the categories added so far remain.
                try {
                    jo = new JSONObject(result);
                    jo1 = jo.getJSONObject("keydev");

                    /* getting data for latest update */
                    jlast = jo1.getJSONArray("list_update");
                    // Each element overwrites the banner, so the last one decides it. With two
                    // entries, the first with a link and the second empty, the banner ends hidden
                    // but linkUpdate still holds the first link.
                    for (int w = 0; w < jlast.length(); w++) {
                        JSONObject c1 = jlast.getJSONObject(w);
                        String lnks = c1.getString("update_link");
                        if (lnks.isEmpty()){
                            lupdate.setVisibility(View.GONE);
                        } else {
                            lupdate.setVisibility(View.VISIBLE);
                            ActivityMainHome.linkUpdate= lnks;
                            Picasso.with(getActivity())
                                    .load(SetupApp.imgmovie + c1.getString("update_gambar"))
                                    .into(imgUpdate);
                        }
                    }

                    ja = jo1.getJSONArray("categorylist");
                    for (int j = 0; j < ja.length(); j++) {
                        jo2 = ja.getJSONObject(j);
                        ItemListCategory item = new ItemListCategory();
                        // getInt throws JSONException when cid is missing or not numeric, which
                        // ends this loop early.
                        item.setCategoryId(jo2.getInt("cid"));
                        item.setCategoryName(jo2.getString("category_name"));
                        item.setCategoryImage(jo2.getString("category_image"));
                        mListItem.add(item);
                    }
                    jAds = jo1.getJSONArray("app");
                    // As with the banner, only the last app element's values remain. A count_show
                    // of "3" gives 3; "abc" throws NumberFormatException, caught below.
                    for (int w = 0; w < jAds.length(); w++) {
                        JSONObject c1 = jAds.getJSONObject(w);
                        Message = c1.getString("message");
                        Link = c1.getString("link");
                        count_showawal = c1.getString("count_show");
                        count_show = Integer.parseInt(count_showawal);
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                // Runs after a failure as well, so the categories added before the exception still
                // appear.
                setResult();

            } else {
                // A null or empty response shows the toast and the no-data panel instead of the
                // list.
                showToast(getString(R.string.nodata));
                mScrollView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);

            }


        }

    }
    private void setResult() {
        // A new adapter each load; setAdapter replaces any earlier one.
        mCatadapter = new FragmentCategoryAdapter(getActivity(), mListItem);
        mCatView.setAdapter(mCatadapter);
        // A non-empty Message hides the category list until the user dismisses the panel or taps
        // update.
        if (Message.isEmpty()) {
            msgFront.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
        } else {
            msgFront.setVisibility(View.VISIBLE);
            txtpesan.setText(Message);
            mScrollView.setVisibility(View.GONE);
            // The update button is shown only when there is a store id to open.
            if (Link.isEmpty()){
                btnUpdate.setVisibility(View.GONE);
            } else {
                btnUpdate.setVisibility(View.VISIBLE);
            }

        }
    }




    /**
     * Uses getActivity(), so it only works while the fragment is attached.
     */
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }


}
