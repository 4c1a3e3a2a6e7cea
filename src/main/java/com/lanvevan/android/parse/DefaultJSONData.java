/*
 * A model that reads its own fields from JSON text.
 */
package com.lanvevan.android.parse;

/**
 * JSONParser解析的数据模型：由模型自己从json文本中取值
 */
public interface DefaultJSONData {

	public void parse(String json);
}
