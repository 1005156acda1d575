package utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;

import com.raltero.twentyeight.Splash;

/**
 * The game's sounds. The game ships no sound files, so each sound is a short tone; nothing
 * sounds while the sound setting is off.
 */
public class SoundManager {

	private static SoundManager instance;
	private static ToneGenerator toneGenerator;

	// Players of sound files; they stay null while no file is played (Splash releases them).
	public MediaPlayer player;
	public MediaPlayer backgroundPlayer;

	private SoundManager() {
		// The volume is 60 on ToneGenerator's 0 to 100 scale.
		toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 60);
	}

	// Made once at start by Splash.
	public static SoundManager create(Context context) {
		// This always makes a new instance, replacing any earlier one.
		instance = new SoundManager();
		return instance;
	}

	public static SoundManager getInstance(Context context) {
		if (instance == null) {
			instance = new SoundManager();
		}
		// A screen started without Splash (directly, as in a test) hands PreferenceManager its
		// application context here.
		Splash.appContext = context.getApplicationContext();
		return instance;
	}

	private static void play(int tone, int millis) {
		// The setting is read on every sound, so a change applies to the next tone.
		if (PreferenceManager.isSoundOn()) {
			// A new tone cuts off one still playing. The duration is in milliseconds.
			toneGenerator.startTone(tone, millis);
		}
	}

	public void playClick() {
		play(ToneGenerator.TONE_PROP_BEEP, 40);
	}

	public void playButtonClick() {
		play(ToneGenerator.TONE_PROP_BEEP2, 60);
	}

	// A card dealt.
	public void playDeal() {
		play(ToneGenerator.TONE_CDMA_PIP, 60);
	}

	// The daily bonus collected.
	public void playSound() {
		play(ToneGenerator.TONE_PROP_ACK, 200);
	}

	// The magic box and other events on the table.
	public static void playEffect() {
		play(ToneGenerator.TONE_PROP_PROMPT, 150);
	}

	public void stop() {
		toneGenerator.stopTone();
		// isPlaying is checked first because stopping a player that was never prepared is an
		// illegal state.
		if (player != null && player.isPlaying()) {
			player.stop();
		}
		if (backgroundPlayer != null && backgroundPlayer.isPlaying()) {
			backgroundPlayer.stop();
		}
	}
}
