/*
 * Two notifications an implementer receives when an interstitial ad loads or closes.
 */
package com.raltero.twentyeight;

/** Interstitial callbacks **/  
public interface Callback
{  
	void onAdLoaded();

	void onAdClosed();
}
