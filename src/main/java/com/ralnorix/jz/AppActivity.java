package com.ralnorix.jz;

import android.app.Activity;

/**
 * The launcher.
 */
public class AppActivity extends Activity {
}
