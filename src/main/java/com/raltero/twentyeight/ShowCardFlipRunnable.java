package com.raltero.twentyeight;

final class ShowCardFlipRunnable implements Runnable {
    final Playing playing;

    ShowCardFlipRunnable(Playing playing) {
        this.playing = playing;
    }

    public void run() {
        // cardCodes and cardDrawables are parallel arrays. When several cards are selected, the
        // last match sets the image.
        for (int i = 0; i < this.playing.cardCodes.length; i++) {
            if (this.playing.selectedCards.contains(this.playing.cardCodes[i])) {
                this.playing.flipImage.setFlippedDrawable(this.playing.getResources().getDrawable(this.playing.cardDrawables[i]));
                this.playing.cardImage.setImageResource(this.playing.cardDrawables[i]);
            }
        }
    }
}
