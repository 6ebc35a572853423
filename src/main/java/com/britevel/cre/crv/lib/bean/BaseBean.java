/*
 * Abstract serializable base for data beans whose toString renders the bean as fastjson JSON text.
 */
package com.britevel.cre.crv.lib.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {

	private static final long serialVersionUID = 1777796069017129599L;

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
