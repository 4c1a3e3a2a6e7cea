package com.ralrino.base;

import android.app.Activity;

/**
 * The old screens' base: a plain Activity, nothing of it is called beyond Activity's own API.
 */
public class BaseActivity extends Activity {
}
