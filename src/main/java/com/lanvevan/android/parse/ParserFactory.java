/*
 * Returns a new parser for each call, chosen by a numeric code.
 */
package com.lanvevan.android.parse;

/**
 * 解析器工厂：100 json解析器，101 xml解析器，其他返回null
 */
public class ParserFactory {

	public ParserInterface createParser(int type) {
		switch (type) {
		case 100:
			return new JSONParser();
		case 101:
			return new XMLParser();
		default:
			return null;
		}
	}
}
