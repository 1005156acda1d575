/*
 * Prepares the turn display for currentSeat: highlights that seat, shows the countdown panel with
 * countdownValue in a scaled white font, copies that seat's player name into nameText, records the
 * seat as activeSeat and hides all four seat frames.
 */
package com.raltero.twentyeight;

import android.util.TypedValue;
import android.view.View;

import utils.GameData;

final class ShowSeatNameRunnable implements Runnable {
    final Playing playing;

    ShowSeatNameRunnable(Playing playing) {
        this.playing = playing;
    }

    public void run() {
        Playing.highlightSeat(this.playing, this.playing.currentSeat);
        int seat = this.playing.currentSeat;
        this.playing.countdownText.setText("" + this.playing.countdownValue);
        // The size is given in pixels, so the result of GameData.scale is used as is rather than
        // treated as scaled text units.
        this.playing.countdownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scale(100.0F));
        this.playing.countdownText.setTypeface(this.playing.fontHolder.typeface);
        this.playing.countdownPanel.setVisibility(View.VISIBLE);
        this.playing.nameText.setVisibility(View.VISIBLE);
        this.playing.countdownText.setTextColor(this.playing.getResources().getColor(R.color.white_text));
        // These are separate ifs, not else-if, so if two seat fields share an index the later
        // match wins for both activeSeat and nameText; if none match, both keep their previous
        // values.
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
        this.playing.bottomFrame.setVisibility(View.GONE);
        this.playing.leftFrame.setVisibility(View.GONE);
        this.playing.topFrame.setVisibility(View.GONE);
        this.playing.rightFrame.setVisibility(View.GONE);
    }
}
