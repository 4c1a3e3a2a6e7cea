/*
 * Converts the input string to map data with JSONData2HashMap and has Object2Model fill the given
 * model from it. A NotHashMapException is printed and yields null. The File overload always
 * returns null.
 */
package com.lanvevan.android.parse;

import com.lanvevan.android.parse.auto.JSONData2HashMap;
import com.lanvevan.android.parse.auto.Object2Model;

import java.io.File;

/**
 * 自动json解析
 * 
 * 
 */
public class AutoJSONParser implements ParserInterface{



	public AutoJSONParser() {
	}

	@Override
	public Object parse(String inputSting,Object model) {
		JSONData2HashMap factory = new JSONData2HashMap();
		Object mapData = factory.parse(inputSting);
		Object2Model o2m = new Object2Model();
		Object data = null;
		try {
			data = o2m.object2Model(model, mapData);
		} catch (NotHashMapException e) {
			e.printStackTrace();
		}
		return data;
		
	}

	@Override
	public Object parse(File file, Object object) {
		return null;
	}

}
