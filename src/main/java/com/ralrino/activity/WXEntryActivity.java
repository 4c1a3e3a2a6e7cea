/*
 * Plain Activity subclass with no behaviour of its own.
 */
package com.ralrino.activity;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
