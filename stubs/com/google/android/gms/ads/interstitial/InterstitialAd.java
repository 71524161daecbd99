// Stand-in for the Google Mobile Ads SDK, which no registry here serves; an ad service is not rebuilt.
// An ad loads when the device is online; it shows as a plain full-screen placeholder that back closes.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // This stub decides only on connectivity and answers synchronously, unlike the SDK, which
        // loads over the network asynchronously and can fail online.
        if (networkInfo != null && networkInfo.isConnected()) {
            callback.onAdLoaded(new InterstitialAd());
        } else {
            callback.onAdFailedToLoad(new LoadAdError());
        }
    }

    public void show(Activity activity) {
        AdView placeholder = new AdView(activity, null);
        placeholder.loadAd(new AdRequest());
        // A full-screen dialog stands in for the ad here, whereas the SDK shows its own activity.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        dialog.show();
    }
}
