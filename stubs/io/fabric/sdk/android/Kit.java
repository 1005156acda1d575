// Stand-in for Fabric's Kit: a component given to Fabric.with.
package io.fabric.sdk.android;

/**
 * No abstract methods, unlike Fabric's Kit.
 */
public abstract class Kit {
}
