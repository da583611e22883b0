/*
 * Splash screen that shows the title in an asset font and stores the first 16 characters of a
 * Base64 digest of the app's signing certificate in StringTable.key. It also starts loading an
 * interstitial. After 5 seconds it opens MainActivity, finishes itself, and shows the interstitial
 * if it has loaded. Pressing back cancels the pending launch and ends the process.
 */
package com.sytavik.bestkeyboardtheames.blacklatherkeyboard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.StringTable;

public class SplashScreen extends Activity {
	/**
	 * Static reference assigned in onCreate.
	 */
	public static Activity instance = null;
	Handler handler;
	Runnable launchRunnable;
	AdRequest adRequest;
    private InterstitialAd interstitialAd;


	/**
	 * Digests the first signature with the "SHA" algorithm and Base64-encodes the result,
	 * returning on the first pass of the loop; returns null when an exception is caught or when
	 * there are no signatures. Base64.DEFAULT appends a line break.
	 */
	private String getKeyHash() {
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES);
			for (int i = 0; i < packageInfo.signatures.length; i++) {
				Signature signature = packageInfo.signatures[i];
				MessageDigest messageDigest = MessageDigest.getInstance("SHA");
				messageDigest.update(signature.toByteArray());
				Log.e("MY_KEY_HASH:", Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
				String result = (Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
				return "" + result;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);

		// A 20-byte SHA-1 digest encodes to 28 Base64 characters, so a 16-character prefix fits.
		StringTable.key = getKeyHash().substring(0, 16);
		try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(this.getString(R.string.full));
            adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }

		instance = SplashScreen.this;
		TextView title = (TextView) findViewById(R.id.textView1);
		Typeface customFont = Typeface.createFromAsset(getAssets(), "fontstyle/rob.ttf");
		title.setTypeface(customFont);
		handler = new Handler();
		// Starts MainActivity before finishing, so the task never goes empty, then shows the
		// interstitial if it has loaded.
		launchRunnable = new Runnable() {

			@Override
			public void run() {

				startActivity(new Intent(getApplicationContext(), MainActivity.class));
				finish();

                try
                {
                    if (interstitialAd.isLoaded())
                    {
                        interstitialAd.show();
                    }
                } catch (Exception e){}

			}
		};

		// The launch fires 5000 ms after onCreate unless back removes it first.
		handler.postDelayed(launchRunnable, 5000);
	}



	@Override
	public void onBackPressed() {
		try {
			// Removing the callback stops the delayed launch from opening MainActivity after the
			// user leaves; System.exit then ends the process.
			handler.removeCallbacks(launchRunnable);
		} catch (Exception e) {
		}
		finish();
		System.exit(0);
	}

}
