/*
 * Counts the magic box wait down by one second-unit per run, storing the remaining time in
 * PreferenceManager, then updates the Playing screen on its UI thread: an mm:ss countdown while
 * time remains, or a "Collect Chips" state once it reaches zero.
 */
package com.raltero.twentyeight;

import java.util.TimerTask;

import utils.PreferenceManager;

/**
 * Timer task for the magic box countdown animation.
 * Updates the magic box timer display and handles expiration.
 */
final class MagicBoxTimerTask extends TimerTask {

	final Playing playing;

	MagicBoxTimerTask(Playing playing) {
		this.playing = playing;
	}
	@Override
	public void run() {
		// Guard keeps the stored time from going below zero.
		if(PreferenceManager.getMagicBoxTime() >0)
			PreferenceManager.setMagicBoxTime(PreferenceManager.getMagicBoxTime()-1);

		playing.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(PreferenceManager.getMagicBoxTime() <=0){
					PreferenceManager.setMagicBoxTime(0);
					playing.magicBoxReady=true;
					// Cancelling here stops further ticks once the box is ready.
					playing.magicBoxTimer.cancel();
					playing.canCollect=true;
					playing.magicBoxText.setText("Collect Chips");
					// magicBoxAnimated makes the ready animation start at most once.
					if(!playing.magicBoxAnimated)
					{
						playing.magicBoxAnimated = true;
						playing.canCollect = true;
						if(!playing.inBackground)
						{
							if(playing.magicBoxIcon.getAnimation()==null)
							{
								playing.magicBoxIcon.startAnimation(playing.magicBoxAnimation);
								playing.magicBoxIcon.setBackgroundResource(R.drawable.magic_dash6);
							}
						}
					}
				}
				else{
					// Example: 125 remaining gives 02 minutes and 05 seconds, shown as "02:05".
					int minutes = PreferenceManager.getMagicBoxTime()/60;
					int seconds = PreferenceManager.getMagicBoxTime()%60;
					String timeInString = String.format("%02d:%02d", minutes,seconds);
					playing.magicBoxIcon.setBackgroundResource(R.drawable.magic_dash);
					playing.magicBoxText.setText(timeInString);
				}
			}
		});
	}
};
