/*
 * Stand-in for Unity's player activity (the engine is not part of this project): a plain
 * Activity that the bridge activities extend.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
