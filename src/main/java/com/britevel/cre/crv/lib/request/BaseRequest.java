/*
 * Base for request objects. It collects HTTP headers and index-aligned name and value parameter
 * lists, which subclasses fill in buildParams. fetchPost serializes the whole object with
 * fastjson, and fastjson leaves out transient fields such as isRequestNetwork and name.
 */
package com.britevel.cre.crv.lib.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public abstract class BaseRequest implements IName {
	public transient boolean isRequestNetwork = true;// 使用网络请求
	public boolean isGet = true;// 是否以GET方式连接
	public String encode = "UTF-8";// 编码
	public boolean encodeTrans = false;
	public transient String name = null;// 指定的url名称
	/* 时间戳 */
	public String synTime;
	/* 用户ID */
	public String usedId;
	/* http请求的头部参数 */
	protected Hashtable<String, String> httpHeaders = new Hashtable<String, String>();
	/* 请求的基本参数 */
	protected List<Object> paramValues = new ArrayList<Object>();
	protected List<String> paramNames = new ArrayList<String>();

	public BaseRequest() {

	}

	public BaseRequest(String name) {
		this.name = name;
	}

	public BaseRequest(boolean isRequestNetwork) {
		this.isRequestNetwork = isRequestNetwork;
	}

	public BaseRequest(boolean isReqNet, String name) {
		this.isRequestNetwork = isReqNet;
		this.name = name;
	}

	public void addFileParam(String name, File value) {
		paramNames.add(name);
		paramValues.add(value);
	}

	public void addHttpHeader(String key, String value) {
		httpHeaders.put(key, value);
	}

	/**
	 * File values go through addFileParam; both paths append to the two lists together, so the
	 * name and value at each index stay paired.
	 */
	public void addParam(String name, Object value) {
		if (value instanceof File) {
			addFileParam(name, (File) value);
		} else {
			paramNames.add(name);
			paramValues.add(value);
		}
	}

	/**
	 * 构建请求参数
	 */
	protected abstract void buildParams();

	@Override
	public String fetchGet() {
		return null;
	}

	@Override
	public String fetchPost() {
		// The POST body is this whole object as JSON. fetchGet and fetchUrl return null in this
		// base class.
		String usern = JSONObject.toJSONString(this);
		return usern;
	}

	@Override
	public String fetchUrl() {
		return null;
	}

	public Hashtable<String, String> getHttpHeaders() {
		return httpHeaders;
	}

	public List<String> getParamNames() {
		return paramNames;
	}

	public List<Object> getParamValues() {
		return paramValues;
	}

	public boolean hasHttpHeaders() {
		return !httpHeaders.isEmpty();
	}

	/**
	 * Checks only the values list; the paired names list always has the same size.
	 */
	public boolean hasParams() {
		return !paramValues.isEmpty();
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
