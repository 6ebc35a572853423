/*
 * Holds filter options for a product search: two string arrays of facet values and a list of brand
 * entries.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

import java.util.List;

public class ProductSearchConditionBean extends BaseBean {

	private static final long serialVersionUID = 7827924506721181199L;

	/**  名称 */
	public String[] brandNameList;
	/**  非品牌 */
	public String[] column_facetColumn;
	/**  品牌列表 */
	public List<BrandListBean> brandList;

}
