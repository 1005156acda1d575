package com.raltero.twentyeight;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

/**
 * Class to handle/loading the google ads
 */
final class InterstitialAdManager 
{
	private Callback listener;
	h interstitial;
	private Activity activity;
	/**
	 * Constructor to build the interstitial object
	 */
	InterstitialAdManager(final Activity context, final Callback callback)
	{	
		this.activity = context;
		this.listener = callback;
		interstitial = new h(context);
		// Calls on h follow the ads library's own method names. This sets the ad unit id before
		// any load is requested.
		interstitial.a("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitial.a(new a_2() {
			@Override
			public void e() {
			}
			@Override
			public void c() {
				Log.e(">>Interstitial Ads >>", ">>> Interstitial Ads >>> Closed ");
				// A new ad is requested when the shown one is closed, so the next one can be
				// ready.
				loadAd();
			}
			@Override
			public void b() {
				Log.e(">>Interstitial Ads >>", ">>> Interstitial Ads >>> Opened ");
			}
			@Override
			public void a() {
				 Log.e(">>Interstitial Ads >>", ">>> Interstitial Ads >>> Loaded ");
			}
			@Override
			public void a(int error) {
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
				interstitial.a(new c_2.a_2().a());
					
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
    	return interstitial != null && interstitial.a.a();
    }
	
	
}
