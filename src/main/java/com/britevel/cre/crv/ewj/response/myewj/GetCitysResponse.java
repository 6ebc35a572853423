/*
 * Parses the region data of a city-list response into province, city and district lists and stores
 * all of them in the local cache database. setData fetches the CacheDatabase instance and converts
 * each of the three sub-objects through parseObject. It then merges the lists in province, city,
 * district order into one insertCities call, logging elapsed milliseconds after parsing and after
 * inserting. Pinyin names are computed for provinces and cities but not for districts. Parsing and
 * the database write both happen inside the setter call made during deserialization, so they run
 * on whatever thread parses the response.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import android.content.ContentValues;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.database.CacheDatabase;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.ewj.utils.EwjUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取城市列表
 * 
 * 
 */
public class GetCitysResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 6320521237244517973L;

	public List<CityInfoBean> provinces;
	public List<CityInfoBean> cities;
	public List<CityInfoBean> districts;

	/**
	 * Set at the start of each setData call; when it is null the lists are still parsed but
	 * nothing is inserted.
	 */
	public CacheDatabase mDB;

	@JSONField(name = "data")
	public void setData(String data) {
		try {
			long startTime = System.currentTimeMillis();
			mDB =  (CacheDatabase) CacheDatabase.getInstance(EwjApplication.getInstance());
			
			JSONObject allDoneJson = JSONObject.parseObject(data);

			if (allDoneJson != null) {
				if (allDoneJson.get("provinces") != null) {
					JSONObject json = JSONObject.parseObject(allDoneJson.getString("provinces"));
					this.provinces = parseObject(json, true);
				}

				if (allDoneJson.get("cities") != null) {
					JSONObject json = JSONObject.parseObject(allDoneJson.getString("cities"));
					this.cities = parseObject(json, true);
				}

				if (allDoneJson.get("districts") != null) {
					JSONObject json = JSONObject.parseObject(allDoneJson.getString("districts"));
					this.districts = parseObject(json, false);
				}

				Log.i("info", "解释完 开始插入数据库 ： " + (System.currentTimeMillis() - startTime));
				
				if (mDB != null) {
					
					List<CityInfoBean> allList = new ArrayList<CityInfoBean>();
					if (provinces != null) allList.addAll(provinces);
					if (cities != null) allList.addAll(cities);
					if (districts != null) allList.addAll(districts);
					
					mDB.insertCities(allList);
				}

				Log.i("info", "插入结束 ： " + (System.currentTimeMillis() - startTime));
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Each value of the given object, whatever its key, is reparsed as an object and becomes one
	 * CityInfoBean. A null value still adds an empty bean, and an exception ends the loop,
	 * returning what was built so far.
	 */
	private List<CityInfoBean> parseObject(JSONObject json, boolean isPY) {
		List<CityInfoBean> list = new ArrayList<CityInfoBean>();
		if (json != null) {
			try {
				CityInfoBean info;
				
				for (String key : json.keySet()) {
					info = new CityInfoBean();
					list.add(info);

					JSONObject obj = JSONObject.parseObject(json.getString(key));
					if (obj != null) {
						ContentValues values = new ContentValues();

						if (obj.get("id") != null) {
							values.put("city_id", obj.getString("id"));
							
							info.id = obj.getString("id");
						}
						
						if (obj.get("parentId") != null) {
							values.put("parentId", obj.getString("parentId"));
							
							info.parentId = obj.getString("parentId");
						}

						if (obj.get("name") != null) {
							values.put("name", obj.getString("name"));
							
							info.name = obj.getString("name");
							
							// isPY is true for provinces and cities only, so district beans keep
							// pyName unset.
							if(isPY) {
								info.pyName = EwjUtils.getStringPinYin(info.name);
								values.put("pin_name", info.pyName);
							}
						}

						if (obj.get("type") != null) {
							values.put("type", obj.getString("type"));
							
							info.type = obj.getString("type");
						}
						
						if (obj.get("pos") != null) {
							values.put("pos", obj.getString("pos"));
							
							info.pos = obj.getString("pos");
						}
					}
				}
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}

		return list;
	}

	@Override
	public String toString() {
		super.toString();
		return mBuilder.append("total:").toString();
	}
}
