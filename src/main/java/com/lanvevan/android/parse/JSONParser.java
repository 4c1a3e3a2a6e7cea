/*
 * Fills a DefaultJSONData model in place from a string, or from a file. For a file, the lines are
 * read, joined and passed to the parser that ParserFactory returns for code 100. A null model, a
 * null string, a wrong model type, a missing file or a read failure is logged or printed and gives
 * null.
 */
package com.lanvevan.android.parse;

import com.android.wc.util.YKLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * json解析器
 * 
 */
public class JSONParser implements ParserInterface {
	public JSONParser() {

	}


	public Object parse(String inputSting,Object object) {
		if(object == null){
			YKLog.e("解析器不能为空");
			return null;
		}
		
		
		if(inputSting == null){
			YKLog.e("网络请求到的json数据为空");
			return null;
		}
		if(object instanceof DefaultJSONData)
			((DefaultJSONData) object).parse(inputSting);
		else {
			YKLog.e("请传入正确的解析数据模型，必须实现引擎中的DefaultJSONData");
			return null;
		}
		return object;

	}
	
	public Object parse(File file,Object object){
		if(object == null){
			YKLog.e("解析器不能为空");
			return null;
		}
		String strLine = "";
		if (file.exists()) {
			try {
				InputStreamReader isr = new InputStreamReader(file
						.toURI().toURL().openStream());
				ParserFactory factory = new ParserFactory();
				ParserInterface parser = factory
						.createParser(100);
				BufferedReader bufferedReader;
				StringBuffer buffer = null;
				bufferedReader = new BufferedReader(isr);
				buffer = new StringBuffer();		
				// readLine strips line terminators, so the lines are concatenated with no
				// separator between them.
				while ((strLine = bufferedReader.readLine()) != null) {
					buffer.append(strLine);
				}

				bufferedReader.close();
			
				return parser.parse(buffer.toString(), object);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached only after an exception; strLine is null here only if reading had already
			// finished.
			if(strLine == null){
				YKLog.e("网络请求到的json数据为空");
				return null;
			}
		}
		return null;

	}
}
