/*
 * Stand-in for the Sina Weibo SDK, which no registry serves (the real one is not to be had);
 * written from the app's calls, with only the members the app uses.
 */
package com.sina.weibo.sdk.api;

/**
 * The text of a Weibo post.
 */
public class TextObject {
	public String text;
}
