/*
 * Shows one full-screen interstitial ad before the movie detail screen, then passes the movie on
 * to ActivitySingleMovie. onCreate copies fourteen string extras from the launching intent into
 * fields. It then picks an ad network from the static ActivitySplash.status, which must be
 * non-null because equals is called on it. The chosen network's listener shows the ad once it
 * loads. Each callback that ends the ad path rebuilds the intent from those fields, starts the
 * movie screen and finishes this one, so back on the movie screen skips this screen.
 */
package net.taldenex.keydev_Base;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class ActivityAds extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    /**
     * Copies of the launch extras. The ad callbacks fire after onCreate returns and read these
     * fields to rebuild the intent for ActivitySingleMovie. A missing extra is read as null and
     * passed on as null.
     */
    String Id,Title,Image,URL,Subtitle,Trailer,Description,Quality,Rate,Year,Genre,Download,Genre_ID,Actor;
    /**
     * The Google interstitial, created only when status is "admob". The unqualified InterstitialAd
     * field above is the Facebook one and stays null otherwise, which onDestroy relies on.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full-screen flag is set before setContentView, so the layout is inflated into a
        // window without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ac_ads);
        final Intent in = getIntent();
        Id    = in.getStringExtra("Id");
        Title = in.getStringExtra("Title");
        Image = in.getStringExtra("Image");
        URL   = in.getStringExtra("URL");
        Subtitle   = in.getStringExtra("Subtitle");
        Trailer   = in.getStringExtra("Trailer");
        Description   = in.getStringExtra("Description");
        Quality   = in.getStringExtra("Quality");
        Rate   = in.getStringExtra("Rate");
        Year   = in.getStringExtra("Year");
        Genre   = in.getStringExtra("Genre");
        Download   = in.getStringExtra("Download");
        Genre_ID   = in.getStringExtra("Genre_ID");
        Actor   = in.getStringExtra("Actor");

        // Only "admob" and "fb" start an ad. Any other value opens the movie screen at once.
        if (ActivitySplash.status.equals("admob")){
            // The ad unit id comes from the static ActivitySplash.ads_interdet, and the request
            // uses default options.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(ActivitySplash.ads_interdet);
            AdRequest adRequest = new AdRequest.Builder().build();
            // loadAd returns at once; the outcome arrives later through the AdListener set just
            // below.
            mInterstitialAd.loadAd(adRequest);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The ad is shown as soon as it loads. The movie screen opens only after one
                    // of the ending callbacks below.
                    mInterstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Intent intent = new Intent(getApplicationContext(), ActivitySingleMovie.class);
                    intent.putExtra("Id", Id);
                    intent.putExtra("Title", Title);
                    intent.putExtra("Image", Image);
                    intent.putExtra("URL", URL);
                    intent.putExtra("Subtitle", Subtitle);
                    intent.putExtra("Trailer", Trailer);
                    intent.putExtra("Description", Description);
                    intent.putExtra("Quality", Quality);
                    intent.putExtra("Rate", Rate);
                    intent.putExtra("Year", Year);
                    intent.putExtra("Genre", Genre);
                    intent.putExtra("Download", Download);
                    intent.putExtra("Genre_ID", Genre_ID);
                    intent.putExtra("Actor", Actor);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                    Intent intent = new Intent(getApplicationContext(), ActivitySingleMovie.class);
                    intent.putExtra("Id", Id);
                    intent.putExtra("Title", Title);
                    intent.putExtra("Image", Image);
                    intent.putExtra("URL", URL);
                    intent.putExtra("Subtitle", Subtitle);
                    intent.putExtra("Trailer", Trailer);
                    intent.putExtra("Description", Description);
                    intent.putExtra("Quality", Quality);
                    intent.putExtra("Rate", Rate);
                    intent.putExtra("Year", Year);
                    intent.putExtra("Genre", Genre);
                    intent.putExtra("Download", Download);
                    intent.putExtra("Genre_ID", Genre_ID);
                    intent.putExtra("Actor", Actor);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(getApplicationContext(), ActivitySingleMovie.class);
                    intent.putExtra("Id", Id);
                    intent.putExtra("Title", Title);
                    intent.putExtra("Image", Image);
                    intent.putExtra("URL", URL);
                    intent.putExtra("Subtitle", Subtitle);
                    intent.putExtra("Trailer", Trailer);
                    intent.putExtra("Description", Description);
                    intent.putExtra("Quality", Quality);
                    intent.putExtra("Rate", Rate);
                    intent.putExtra("Year", Year);
                    intent.putExtra("Genre", Genre);
                    intent.putExtra("Download", Download);
                    intent.putExtra("Genre_ID", Genre_ID);
                    intent.putExtra("Actor", Actor);
                    startActivity(intent);
                    finish();
                }

            });
        } else if(ActivitySplash.status.equals("fb")){
            // Facebook Audience Network interstitial. Its placement id comes from the string
            // resource inter_dtl, not from ActivitySplash.
            interstitialAd = new InterstitialAd(this, getString(R.string.inter_dtl));
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent intent = new Intent(getApplicationContext(), ActivitySingleMovie.class);
                    intent.putExtra("Id", Id);
                    intent.putExtra("Title", Title);
                    intent.putExtra("Image", Image);
                    intent.putExtra("URL", URL);
                    intent.putExtra("Subtitle", Subtitle);
                    intent.putExtra("Trailer", Trailer);
                    intent.putExtra("Description", Description);
                    intent.putExtra("Quality", Quality);
                    intent.putExtra("Rate", Rate);
                    intent.putExtra("Year", Year);
                    intent.putExtra("Genre", Genre);
                    intent.putExtra("Download", Download);
                    intent.putExtra("Genre_ID", Genre_ID);
                    intent.putExtra("Actor", Actor);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Intent intent = new Intent(getApplicationContext(), ActivitySingleMovie.class);
                    intent.putExtra("Id", Id);
                    intent.putExtra("Title", Title);
                    intent.putExtra("Image", Image);
                    intent.putExtra("URL", URL);
                    intent.putExtra("Subtitle", Subtitle);
                    intent.putExtra("Trailer", Trailer);
                    intent.putExtra("Description", Description);
                    intent.putExtra("Quality", Quality);
                    intent.putExtra("Rate", Rate);
                    intent.putExtra("Year", Year);
                    intent.putExtra("Genre", Genre);
                    intent.putExtra("Download", Download);
                    intent.putExtra("Genre_ID", Genre_ID);
                    intent.putExtra("Actor", Actor);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

            };

            // The listener is passed in through the load config. Loading starts here, and every
            // later step runs from the callbacks above.
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {
            Intent intent = new Intent(getApplicationContext(), ActivitySingleMovie.class);
            // putExtras(in) copies every extra of the launching intent, not only the fourteen read
            // above, so the movie screen gets the same bundle.
            intent.putExtras(in);
            startActivity(intent);
            finish();
        }
    }

        @Override
        protected void onDestroy() {
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            super.onDestroy();
        }
}
