/*
 * Runs the flip on the activity's flip image, passing that image's own drawable field as the face
 * to flip to.
 */
package com.raltero.twentyeight;

import utils.FlipImageView;

final class FlipRunnable implements Runnable {
    final Playing playing;

    FlipRunnable(Playing playing) {
        this.playing = playing;
    }

    public void run() {
        FlipImageView flipImageView = this.playing.flipImage;
        flipImageView.flip(flipImageView.drawable);
    }
}
