package com.android.wc.util;

/**
 * This holder is empty; AboutActivity imports the Apputils in the ralrino package instead.
 */
public class Apputils
{

}
