/*
 * Splash screen that loads remote app settings and, after a short delay, shows a splash
 * interstitial before opening ActivityLegal. AppSetting fetches the settings JSON on a background
 * thread and writes it into static fields. The 500 ms handler callback then reads status to choose
 * the ad network. The two run independently, so if the fetch has not finished when the callback
 * fires, status keeps its earlier value (empty on a first run) and the branch with no ad is taken.
 * The close and failure callbacks of both ad listeners, and the branch with no ad, each start
 * ActivityLegal and finish this screen.
 */
package net.taldenex.keydev_Base;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import net.taldenex.keydev_Config.SetupApp;
import net.taldenex.keydev_Config.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplash extends AppCompatActivity {
    /**
     * Settings from the last successful fetch. Because they are static, they outlive this activity
     * and keep their values for the life of the process. A failed or empty fetch leaves them as
     * they were.
     */
    public static String status = "",tokenuptobox = "",updatedepan = "", img_status = "", ads_banner = "", ads_interspl = "",
            ads_interdet = "",judul = "",isi_pesan = "",positivebut = "",paketname = "",privacy_policy = "", tos = "";
    static String urljson = "";
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    public InterstitialAd interstitialAd;
    /**
     * Kept as a field so that onDestroy can remove the pending delayed callback.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_splash);
        urljson = SetupApp.settingJson;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Utility.isNetworkAvailable(this)) {
            new AppSetting().execute(SetupApp.settingJson);
        }

        // Runs on the main thread after 500 ms. "admob" and "fb" select an ad network, and any
        // other value, including the initial empty string, goes straight to the next screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(status.equals("admob")){
                    // The AdMob unit id comes from the fetched ads_interspl. The ad is shown as
                    // soon as it loads, and the next screen opens only when the ad is closed or
                    // fails to load, so the splash waits on the ad.
                    mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
                    mInterstitialAd.setAdUnitId(ads_interspl);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override public void onAdLoaded() {
                            super.onAdLoaded();
                            mInterstitialAd.show();
                        }

                        @Override public void onAdFailedToLoad(int i) {
                            startActivity(new Intent(getApplicationContext(), ActivityLegal.class));
                            finish();
                        }

                        @Override public void onAdOpened() {}
                        @Override public void onAdLeftApplication() {}
                        @Override public void onAdClicked() {}

                        @Override public void onAdClosed() {
                            startActivity(new Intent(getApplicationContext(), ActivityLegal.class));
                            finish();
                        }
                    });
                } else if(status.equals("fb")){
                    // Unlike the AdMob branch, the placement id here comes from a string resource,
                    // not from the fetched ads_interspl.
                    interstitialAd = new InterstitialAd(ActivitySplash.this, getString(R.string.inter_spl));
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            startActivity(new Intent(getApplicationContext(), ActivityLegal.class));
                            finish();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            startActivity(new Intent(getApplicationContext(), ActivityLegal.class));
                            finish();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Showing the ad defers navigation until onInterstitialDismissed, just
                            // as the AdMob branch waits for onAdClosed.
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };
                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                } else {
                    startActivity(new Intent(getApplicationContext(), ActivityLegal.class));
                    finish();
                }
            }
        },500);
    }

    @Override
    protected void onDestroy() {
        // A pending start of the next screen is dropped. Only the Facebook interstitial is
        // released here.
        handler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    private class AppSetting extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... arg0) {
            // Runs off the main thread and fetches the URL passed to execute, which is the
            // settings JSON address.
            return Utility.getJSONString(arg0[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or empty result leaves every static field unchanged.
            if (result != null && result.length() != 0) {
                // getString throws on a missing key. Fields read before the first missing key keep
                // their new values, and the rest keep their old ones.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    status = jsonObject.getString("ads_status");
                    positivebut = jsonObject.getString("positivebut");
                    isi_pesan = jsonObject.getString("isi_pesan");
                    judul = jsonObject.getString("judul");
                    updatedepan = jsonObject.getString("updatedepan");
                    tokenuptobox = jsonObject.getString("tokenuptobox");
                    paketname = jsonObject.getString("paketname");
                    img_status = jsonObject.getString("img_status");
                    privacy_policy = jsonObject.getString("privacy_policy");
                    tos = jsonObject.getString("tos");

                    // Any status other than "admob", including "fb" or an unknown value, reads the
                    // Facebook keys.
                    if(status.equals("admob")) {
                        ads_banner = jsonObject.getString("banner_admob");
                        ads_interspl = jsonObject.getString("inter_admobspl");
                        ads_interdet = jsonObject.getString("inter_admobdet");
                    }
                    else {
                        ads_banner = jsonObject.getString("banner_fb");
                        ads_interspl = jsonObject.getString("inter_fbspl");
                        ads_interdet = jsonObject.getString("inter_fbdet");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
