// Stand-in for the game engine's player activity, the one the game runs in. The engine itself
// is not rebuilt here: this only gives the package a launcher activity for the widget to open.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
