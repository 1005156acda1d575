// Stand-in for the Leonids particle system (com.plattysoft.leonids.ParticleSystem): the effect shows
// nothing. The calls take the arguments the game passes (its library version folds the constant ones
// in) and return this, so the builder chains run.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

import com.plattysoft.leonids.modifiers.ParticleModifier;

public class ParticleSystem {

	public ParticleSystem(Activity a, int maxParticles, int drawableRedId) {
	}

	public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
		return this;
	}

	public ParticleSystem setAcceleration(float acceleration, int angle) {
		return this;
	}

	public ParticleSystem setInitialRotationRange() {
		return this;
	}

	public ParticleSystem setRotationSpeed() {
		return this;
	}

	public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
		return this;
	}

	public ParticleSystem addModifier(ParticleModifier modifier) {
		return this;
	}

	public void oneShot(View emitter, int numParticles) {
	}
}
