/*
 * Loads key=value lines from the asset "sloth.txt", decoded as GBK, into a map on the first call
 * to get. Every later call reads that same map, using the Context from the first call.
 */
package com.android.volley.toolbox.gson;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

public class VolleyTool
{
	private static VolleyTool volleyTool;

	public  HashMap<String,String> hashMap=new HashMap<String,String>();
	
	private VolleyTool(Context context)
	{
		
		InputStreamReader isr;
		BufferedReader br;
		try
		{
		
			isr = new InputStreamReader(context.getResources().getAssets().open("sloth.txt"), "gbk");
			br = new BufferedReader(isr);
		}
		catch (Exception e)
		{
			// If the asset can't be opened, the instance still exists with an empty map, so every
			// key returns null and no load is retried.
			return;
		}
		String line;
		try
		{
			// each line is "key=value"
			while ((line = br.readLine()) != null)
			{
				// A line without "=" throws, which ends the loop through the catch and keeps only
				// the pairs read before it. Text after a second "=" is dropped.
				String []keyValue=line.split("=");
				hashMap.put(keyValue[0], keyValue[1]);
			}
			br.close();
			isr.close();
		}
		catch (Exception e1)
		{
		}
	}
	
	public static String get(String key, Context context,String path)
	{
		String result=null;
		if (volleyTool==null)
		{
			volleyTool=new VolleyTool(context);
		}
		try
		{
			result=volleyTool.hashMap.get(key);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	
	
}
