/*
 * Makes the banner and its top part visible, raises the banner above its sibling views, and swaps
 * the state views so bannerShown is visible and bannerHidden is gone.
 */
package com.raltero.twentyeight;

import android.view.View;

final class ShowBannerRunnable implements Runnable {
    final Playing playing;

    ShowBannerRunnable(Playing playing) {
        this.playing = playing;
    }

    public void run() {
        // bringToFront keeps the banner above sibling views.
        this.playing.bannerView.setVisibility(View.VISIBLE);
        this.playing.bannerTop.setVisibility(View.VISIBLE);
        this.playing.bannerView.bringToFront();
        this.playing.bannerShown.setVisibility(View.VISIBLE);
        this.playing.bannerHidden.setVisibility(View.GONE);
    }
}
