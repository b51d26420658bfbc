/*
 * Stand-in for the map SDK's MapActivity (the real SDK can't be had here).
 * A plain Activity that hosts a MapView; the app implements nothing of it.
 */
package com.mapbar.android.maps;

import android.app.Activity;

public class MapActivity extends Activity {
}
