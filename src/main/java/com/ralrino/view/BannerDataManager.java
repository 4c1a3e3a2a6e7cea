/*
 * A single shared instance parses banner JSON arrays into BannerChannelItem lists and caches one
 * list per type id for later reads through getItems. parseBanner returns false and leaves the
 * cache untouched when the input is empty or not a valid array; otherwise it replaces the cached
 * list for that type id. Within the array, missing fields are logged and left at defaults, an
 * element that throws is skipped, and elements whose aid stays 0 are dropped.
 */
package com.ralrino.view;

import android.text.TextUtils;

import com.ralrino.tool.JSONUtil;
import com.ralrino.tool.LogOut;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerDataManager {
	private BannerDataManager() {
	}

	private static final  BannerDataManager helper = new BannerDataManager();

	public static BannerDataManager instance() {
		return helper;
	}
	
	HashMap<Integer, LinkedList<BannerItemInterface>> mIitems = new HashMap<Integer, LinkedList<BannerItemInterface>>();
	
	public LinkedList<BannerItemInterface> getItems(int typeid)
	{
		// Returns the cached list object itself, or null for a type id that has never been parsed.
		return mIitems.get(typeid);
	}

	public boolean parseBanner(String jsonSting,int typeid) {
		if (!TextUtils.isEmpty(jsonSting)) {
			LinkedList<BannerItemInterface> items = new LinkedList<BannerItemInterface>();
			try {
				// This throw is caught by the outer handler, so invalid input yields false rather
				// than an exception.
				if (!JSONUtil.isValidJSONArray(jsonSting)) {
					throw new IllegalArgumentException(
							"error happen While Parse banner Json");
				}  

				JSONArray jsonArray = new JSONArray(jsonSting);
				if (jsonArray != null) {

					for (int i = 0; i < jsonArray.length(); i++) {

						try{
							JSONObject json = jsonArray.getJSONObject(i);

							boolean aidError = false;
							boolean messageError = false;
							boolean imgurlError = false;
	
							
							int aid = 0;
							String message="";
							String imgurl="";
							
							try {
								// The aid is read as a string and converted, so "aid":"12" gives
								// 12; a missing or non-numeric aid leaves 0, which excludes the
								// element below.
								aid= Integer.valueOf(json.getString("aid"));
							} catch (Exception e) {
								aidError = true;
							}
							try {
								message=json.getString("desc");
							} catch (Exception e) {
								messageError = true;
							}
							try {
								imgurl = json.getString("url");
							} catch (Exception e) {
								imgurlError = true;
							}
							// the host prefix is added even when the url field is missing
							imgurl = "http://www.banner-site.example" + imgurl;
							if (aidError) {
								LogOut.trace("Parse banner:can`t get message field");
							}
							if (messageError) {
								LogOut.trace("Parse banner:can`t get message field");
							}
							if (imgurlError) {
								LogOut.trace("Parse banner:can`t get imgurl field");
							}
		

							if( aid !=0){
								BannerChannelItem item = new BannerChannelItem(aid,typeid,
										message,imgurl);
								items.add(item);
							}
						
						} catch (Exception e) {
							LogOut.trace("不忍直视  ", e);
						}
					}
				}
			} catch (Exception e) {
				LogOut.trace("Error while Parse banner Json", e);
				return false;
			}
			
			// The list is stored even when empty, so parsing "[]" replaces an earlier list for
			// that type id with an empty one.
			mIitems.put(typeid, items);
			
			return true;
		}else {
			return false;
		}
	}

}
