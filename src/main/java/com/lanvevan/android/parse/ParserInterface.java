/*
 * Two entry points, text or file, that fill a given model.
 */
package com.lanvevan.android.parse;

import java.io.File;

/**
 * 解析器：把文本或文件的内容解析进传入的数据模型，返回该模型，失败返回null
 */
public interface ParserInterface {

	public Object parse(String inputSting, Object object);

	public Object parse(File file, Object object);
}
