// Stand-in for Leonids' ParticleModifier: what a particle system changes over a particle's life.
package com.plattysoft.leonids.modifiers;

/**
 * Declares no apply method, unlike the interface in Leonids.
 */
public interface ParticleModifier {
}
