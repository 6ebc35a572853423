/*
 * City or region record with id, parentId, name, pinyin name and type, plus an index-display flag,
 * city_id and pos. getCityName/setCityName and getCityPyName/setCityPyName are aliases over the
 * same name and pyName fields that the constructors fill.
 */
package com.britevel.cre.crv.ewj.bean;

public class CityInfoBean {
	public String id;
	
	public String parentId;
	
	public String name;
	
	/**
     * 拼音
     */
	public String pyName;
	
	public String type;

    /**
     * 省目录下 是否显示索引
     */
    public boolean isShowIndex;

    /**
     *  base ID
     */
    public String city_id;

	/**
     * 跳转标识
     */
    public String pos;

	/**
	 * Sets the five core strings to "" so their getters never return null; city_id and pos still
	 * start null.
	 */
	public CityInfoBean() {
		id = "";
		parentId = "";
		name = "";
		pyName = "";
		type = "";
	}
	
	public CityInfoBean(String id, String parentId, String name, String pyName, String type) {
		this.id = id;
		this.parentId = parentId;
		this.name = name;
		this.pyName = pyName;
		this.type = type;
	}

	/**
	 * @return the id
	 */
	public String getId() {
	    return id;
	}

	/**
	 * @return the parentId
	 */
	public String getParentId() {
	    return parentId;
	}

	/**
	 * @return the type
	 */
	public String getType() {
	    return type;
	}
	
	/**
	 * Sets only name; id, parentId, pyName, type, city_id and pos all stay null, unlike with the
	 * no-arg constructor.
	 */
	public CityInfoBean(String name) {
		
		this.name = name;
		
	}
	
	public String getCityName() {
		
		return name;
	}
	
	public void setCityName(String name) {
		
		this.name = name;
	}
	
	public String getCityPyName() {
		
		return pyName;
	}
	
	public void setCityPyName(String pyName) {
		
		this.pyName = pyName;
	}

	/**
	 * 是否显示索引
	 * @return
	 */
	public boolean isShowIndex() {
		return isShowIndex;
	}
	public void setIsShowIndex(boolean isShowIndex) {
		this.isShowIndex = isShowIndex;
	}
}
