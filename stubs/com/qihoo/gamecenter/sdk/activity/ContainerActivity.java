package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/**
 * Stand-in for the Qihoo 360 SDK's (sign-in and billing) screen host: the target class of the
 * intents the game hands to Matrix. The stand-in Matrix answers them itself and starts no screen.
 */
public class ContainerActivity extends Activity {
}
