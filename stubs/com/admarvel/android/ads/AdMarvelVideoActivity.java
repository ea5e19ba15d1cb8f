package com.admarvel.android.ads;

import android.app.Activity;

/** Stand-in for the AdMarvel SDK: the video interstitial screen (the stand-in never opens it). */
public class AdMarvelVideoActivity extends Activity {
}
