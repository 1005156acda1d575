package com.raltero.twentyeight;

final class ShowCardFlipRunnable implements Runnable {
    final Playing playing;

    ShowCardFlipRunnable(Playing playing) {
        this.playing = playing;
    }

    public void run() {
        // cardIds and cardDrawableIds are parallel arrays. When several cards are selected, the
        // last match sets the image.
        for (int i = 0; i < this.playing.cardIds.length; i++) {
            if (this.playing.selectedCards.contains(this.playing.cardIds[i])) {
                this.playing.flipImage.setFlippedDrawable(this.playing.getResources().getDrawable(this.playing.cardDrawableIds[i]));
                this.playing.cardImage.setImageResource(this.playing.cardDrawableIds[i]);
            }
        }
    }
}
