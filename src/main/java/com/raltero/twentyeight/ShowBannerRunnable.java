package com.raltero.twentyeight;

final class ShowBannerRunnable implements Runnable {
    final Playing playing;

    ShowBannerRunnable(Playing playing) {
        this.playing = playing;
    }

    public void run() {
        // Visibility 0 is VISIBLE and 8 is GONE; bringToFront keeps the banner above sibling
        // views.
        this.playing.bannerView.setVisibility(0);
        this.playing.bannerTop.setVisibility(0);
        this.playing.bannerView.bringToFront();
        this.playing.bannerShown.setVisibility(0);
        this.playing.bannerHidden.setVisibility(8);
    }
}
