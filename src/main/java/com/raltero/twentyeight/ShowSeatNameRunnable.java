package com.raltero.twentyeight;

import utils.GameData;

final class ShowSeatNameRunnable implements Runnable {
    final Playing playing;

    ShowSeatNameRunnable(Playing playing) {
        this.playing = playing;
    }

    /**
     * Must run on the UI thread because it updates views directly.
     */
    public void run() {
        Playing.highlightSeat(this.playing, this.playing.currentSeat);
        // Read once after highlightSeat so the seat checks below use one value even if currentSeat
        // changes.
        int seat = this.playing.currentSeat;
        this.playing.countdownText.setText("" + this.playing.countdownValue);
        // size unit 0 is pixels
        this.playing.countdownText.setTextSize(0, GameData.scale(100.0F));
        this.playing.countdownText.setTypeface(this.playing.fontHolder.typeface);
        this.playing.countdownPanel.setVisibility(0);
        this.playing.nameText.setVisibility(0);
        this.playing.countdownText.setTextColor(this.playing.getResources().getColor(R.color.white_text));
        // Separate ifs, not else-if: if two seat fields held the same value, the last match would
        // set both activeSeat and nameText.
        if (seat == this.playing.bottomSeat) {
            this.playing.activeSeat = this.playing.bottomSeat;
            this.playing.nameText.setText("" + this.playing.bottomNameText.getText().toString());
        }
        if (seat == this.playing.leftSeat) {
            this.playing.activeSeat = this.playing.leftSeat;
            this.playing.nameText.setText("" + this.playing.leftNameText.getText().toString());
        }
        if (seat == this.playing.topSeat) {
            this.playing.activeSeat = this.playing.topSeat;
            this.playing.nameText.setText("" + this.playing.topNameText.getText().toString());
        }
        if (seat == this.playing.rightSeat) {
            this.playing.activeSeat = this.playing.rightSeat;
            this.playing.nameText.setText("" + this.playing.rightNameText.getText().toString());
        }
        // All four seat frames are hidden each time, whichever seat is active.
        this.playing.bottomFrame.setVisibility(8);
        this.playing.leftFrame.setVisibility(8);
        this.playing.topFrame.setVisibility(8);
        this.playing.rightFrame.setVisibility(8);
    }
}
