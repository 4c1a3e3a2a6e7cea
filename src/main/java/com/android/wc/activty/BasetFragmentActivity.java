/*
 * Declares a class with no members or behavior.
 */
package com.android.wc.activty;

public class BasetFragmentActivity
{
}
