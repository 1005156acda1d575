// Stand-in for Leonids' ScaleModifier (scales particles); the particle stand-in draws nothing.
package com.plattysoft.leonids.modifiers;

public class ScaleModifier implements ParticleModifier {

	/**
	 * Arguments are ignored, unlike Leonids, which scales particles by them.
	 */
	public ScaleModifier(float initialValue, float finalValue, long endMillis) {
	}
}
