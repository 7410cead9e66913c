/*
 * Collects a free-text report about one movie, sends it as a GET to the report endpoint on a
 * background task and shows the server's reply as a toast. The extras fill the title and the
 * poster. The movie name and the report text are URL-encoded into the query. A blank report is
 * stopped with a toast before any request is made.
 */
package net.taldenex.keydev_Base;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import net.taldenex.keydev_Config.SetupApp;
import net.taldenex.keydev_Config.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user tell the server what is wrong with one movie (extras Id, Name and Image).
 */
public class ActivityReport extends AppCompatActivity {
    String Id, Name, Image;
    EditText edtReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_report);
        Id = getIntent().getStringExtra("Id");
        Name = getIntent().getStringExtra("Name");
        Image = getIntent().getStringExtra("Image");
        setTitle(R.string.report_title);
        ((TextView) findViewById(R.id.txt_name)).setText(Name);
        // Image is a relative path, appended to the movie image base address.
        Picasso.with(this).load(SetupApp.imgmovie + Image).into((ImageView) findViewById(R.id.img_channel));
        edtReport = findViewById(R.id.edt_report);
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            String report = edtReport.getText().toString().trim();
            if (report.isEmpty()) {
                showToast(getString(R.string.report_empty));
            } else {
                // Example: name "Iron Coast" and text "no sound" append
                // Iron%20Coast&report=no%20sound, since Uri.encode turns spaces into %20.
                new SendReport().execute(SetupApp.reportmovie + Uri.encode(Name) + "&report=" + Uri.encode(report));
            }
        });
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private class SendReport extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return Utility.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty or null body means the request failed or the server answered with an error
            // status.
            if (result == null || result.length() == 0) {
                showToast(getString(R.string.nodata));
                return;
            }
            try {
                // The message is read from the first object of the named array. The screen closes
                // only when this parse works; otherwise it stays open and keeps the typed text.
                showToast(new JSONObject(result).getJSONArray(SetupApp.arrayname).getJSONObject(0).getString(SetupApp.MSG));
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
