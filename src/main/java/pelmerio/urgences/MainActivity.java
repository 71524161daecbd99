package pelmerio.urgences;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity {
    /**
     * Null until the interstitial load succeeds. The touch listener checks for null and falls back
     * to a toast, so it may be read before loading finishes or after a failed load.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final WebView wb = findViewById(R.id.WebView);
        wb.loadUrl("file:///android_asset/index.html");
        wb.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = wb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // The last setCacheMode call wins, so the mode ends at LOAD_DEFAULT; the earlier
        // calls have no lasting effect.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Runs on every onCreate without waiting for a result, so messages sent to the "all" topic
        // reach this device.
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the URL was handled here, so it does not
                // navigate itself. The dialer opens with the number filled in but does not place
                // the call.
                if (url.startsWith("tel:")) {
                    try {
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No dialer on this device: the link does nothing
                    }
                    return true;
                } else if (url.startsWith("mailto:")) {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No mail app on this device: the link does nothing
                    }
                    return true;
                } else if (url.startsWith("intent://") && url.contains("scheme=http")) {
                    // Open the host/path of an intent:// link as a plain http URL
                    String decodedUrl = Uri.decode(url);
                    Pattern pattern = Pattern.compile("intent://(.*?)#");
                    Matcher matcher = pattern.matcher(decodedUrl);
                    if (matcher.find()) {
                        String myurl = matcher.group(1);
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + myurl)));
                        return true;
                    }
                    return false;
                } else {
                    // Every other URL, http and https included, loads into this same WebView,
                    // which builds the history that onBackPressed walks.
                    view.loadUrl(url);
                    return true;
                }
            }
        });
        // The completion callback is empty; the ad loads below start without waiting for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The same request object is reused for the banner and the interstitial.
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A failed load leaves mInterstitialAd null, so the touch listener later shows its
                // own toast instead of an ad.
                Toast.makeText(MainActivity.this.getApplicationContext(), "Se il vous plait * Activez La Connexion Internet * ", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Toast.makeText(MainActivity.this.getApplicationContext(), "Ce sont des annonces, je suis desole, ceci est une application gratuite.", Toast.LENGTH_SHORT).show();
                MainActivity.this.mInterstitialAd = interstitialAd;
            }
        });
        // Shows the interstitial once, after 1000 touch events on the page
        wb.setOnTouchListener(new View.OnTouchListener() {
            // This state belongs to this listener instance, so it starts over whenever onCreate
            // runs again, for example when the activity is recreated. Each down, move and up event
            // counts as one, so the threshold comes well before 1000 taps.
            int touchCount = 0;
            boolean armed = true;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                this.touchCount++;
                // After the first trigger armed stays false, so every later touch passes straight
                // through; returning false keeps the WebView scrolling and clicking.
                if (!this.armed || this.touchCount < 1000) {
                    return false;
                }
                this.armed = false;
                // armed is already false at this point, so if the ad has not loaded by the
                // threshold, the single chance is spent on the toast below.
                if (MainActivity.this.mInterstitialAd != null) {
                    MainActivity.this.mInterstitialAd.show(MainActivity.this);
                    return this.armed;
                }
                Toast.makeText(MainActivity.this.getApplicationContext(), " Veuillez considerer l'activation la connection pour ameliorer l'experience", Toast.LENGTH_SHORT).show();
                return this.armed;
            }
        });
    }

    @Override
    public void onBackPressed() {
        WebView wb = findViewById(R.id.WebView);
        // Only when the WebView is back at its first page does the press fall through and close
        // the activity.
        if (wb.canGoBack()) {
            wb.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
