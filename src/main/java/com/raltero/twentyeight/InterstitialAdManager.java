package com.raltero.twentyeight;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Class to handle/loading the google ads
 */
final class InterstitialAdManager 
{
	private Callback listener;
	InterstitialAd interstitial;
	private Activity activity;
	/**
	 * Constructor to build the interstitial object
	 */
	InterstitialAdManager(final Activity context, final Callback callback)
	{	
		this.activity = context;
		this.listener = callback;
		interstitial = new InterstitialAd(context);
		// This sets the ad unit id before any load is requested.
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLeftApplication() {
			}
			@Override
			public void onAdClosed() {
				Log.e(">>Interstitial Ads >>", ">>> Interstitial Ads >>> Closed ");
				listener.onAdClosed();
				// A new ad is requested when the shown one is closed, so the next one can be
				// ready.
				loadAd();
			}
			@Override
			public void onAdOpened() {
				Log.e(">>Interstitial Ads >>", ">>> Interstitial Ads >>> Opened ");
			}
			@Override
			public void onAdLoaded() {
				 Log.e(">>Interstitial Ads >>", ">>> Interstitial Ads >>> Loaded ");
				 listener.onAdLoaded();
			}
			@Override
			public void onAdFailedToLoad(int error) {
				 Log.e(">>Interstitial Ads >>", ">>> Interstitial Ads >>> Failed to Load = " + error);
			}
							
		});

		// The first request is made straight away. It is skipped without an error when there is no
		// connection, and no retry is made.
		loadAd();
		
	}
	/**
	 * Method to check whether the internet connection is having
	 */
	private static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connectivity =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when the service is missing or no network is active. Otherwise it returns
		// the connected state of the active network.
		return connectivity!=null && connectivity.getActiveNetworkInfo()!=null ? connectivity.getActiveNetworkInfo().isConnected() : false;
	  }
	/**
	 * Method to load the ads from the server
	 */
	void loadAd(){
		try {
			if(isNetworkAvailable(activity) && interstitial != null){
				// Any exception from building or sending the request is only printed, so a failed
				// load leaves the manager usable.
				interstitial.loadAd(new AdRequest.Builder().build());
					
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
   }
	/**
	 * Method to check whether the interstitial ad is loaded
	 */
	boolean isLoaded()
    {
    	// Returns false while the interstitial is null, so it is safe to call before any load.
    	return interstitial != null && interstitial.isLoaded();
    }
	
	
}
