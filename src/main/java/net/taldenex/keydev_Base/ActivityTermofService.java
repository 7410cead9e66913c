/*
 * Shows a terms-of-service text, fetched from the setapp JSON, in a WebView over a blurred
 * background. onCreate starts dmcaTask only when a network is available. The task hides the
 * WebView while loading, then takes app_description from the "keydev" array, and dmcaResul wraps
 * that text in a styled HTML page.
 */
package net.taldenex.keydev_Base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import net.taldenex.keydev_Config.SetupApp;
import net.taldenex.keydev_Config.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTermofService extends AppCompatActivity {
    ProgressBar mProgressBar;
    WebView webView;
    String dmcaHtml;
    ImageView imgChannel2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_privac);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Term of Service");
        imgChannel2 = findViewById(R.id.img_channel2);
        Picasso.with(this).load(R.drawable.bg).transform(new BlurTransformation(this, 13, 1)).into(imgChannel2);

        webView = findViewById(R.id.webView);
        mProgressBar = findViewById(R.id.progressBar);
        if (Utility.isNetworkAvailable(this)) {
            new dmcaTask().execute(SetupApp.setapp);
        }
    }


    private void dmcaResul() {
        // The inline style loads a custom font from the app assets and sets black, justified text
        // on a white body around the fetched HTML.
        String heading = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.ttf\")}body{font-family: MyFont;color: #000;text-align:justify}</style></head><body bgcolor=\"#fff\">";
        String pas = "</body></html>";
        String content = heading+dmcaHtml+pas;
        webView.loadDataWithBaseURL(null, content, "text/html;charset=UTF-8","utf-8", null);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private class dmcaTask extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The WebView is hidden until the result arrives, and onPostExecute swaps both views
            // back.
            mProgressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        protected String doInBackground(String... arg0) {

            return Utility.getJSONString(arg0[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mProgressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            if (result != null && result.length() != 0) {
                try {
                    JSONArray jsonArray;
                    JSONObject jsono = new JSONObject(result);
                    jsonArray = jsono.getJSONArray("keydev");

                    // Each element overwrites dmcaHtml, so only the last element's app_description
                    // is shown. For example, with two elements a and b, the page shows b.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        dmcaHtml = c.getString("app_description");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even after a JSONException and shows whatever dmcaHtml holds by then.
                dmcaResul();
            } else {
                // A null or empty response shows a toast instead of a page. The WebView has
                // already been made visible but stays empty.
                showToast("No Data");
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button behaves like the system back action.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
