// Stand-in for the Unity player activity that Unity's export puts in the app's package: a plain
// Activity where the engine would run the game's scenes.
package com.evlator.epluse;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
