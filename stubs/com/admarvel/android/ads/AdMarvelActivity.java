package com.admarvel.android.ads;

import android.app.Activity;

/** Stand-in for the AdMarvel SDK: the interstitial screen (the stand-in never opens it). */
public class AdMarvelActivity extends Activity {
}
