// Stand-in for Leonids' AlphaModifier (fades particles); the particle stand-in draws nothing.
package com.plattysoft.leonids.modifiers;

/**
 * Only a no-argument constructor, unlike Leonids, which takes alpha values and times.
 */
public class AlphaModifier implements ParticleModifier {
}
