package com.raltero.twentyeight;

/** Interstitial callbacks **/  
public interface Callback
{  
}
