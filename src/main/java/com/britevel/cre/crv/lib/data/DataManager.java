package com.britevel.cre.crv.lib.data;

/**
 * 本地数据管理，数据库帮助类均实现此接口
 */
public interface DataManager {
}
