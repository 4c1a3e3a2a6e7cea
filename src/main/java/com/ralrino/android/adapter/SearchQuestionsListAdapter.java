/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.ralrino.android.adapter;

public class SearchQuestionsListAdapter {
}
