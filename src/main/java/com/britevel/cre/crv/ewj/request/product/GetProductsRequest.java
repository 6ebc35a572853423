package com.britevel.cre.crv.ewj.request.product;

import android.text.TextUtils;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.lib.common.AppConstants;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 获取商品列表请求类
 */
public class GetProductsRequest extends EwjBaseRequest {

	private static final long serialVersionUID = -8356847536050579762L;
	private String from; // 初始的项 ，如从从第3项开始显示的话就是：from=2
	private String keyword;
	private String orderBy; // 排序
	private String columnId; // 栏目Id
	private String brandIds; // 品牌IDS
	private String merchantId; // 商场Id
	private String nation; //生鲜专用参数
	private String showState;
	private String mainColumnId;
	private String regionId;
	private String otherParams;

	/**
	 * 商品列表请求参数(侧边栏所有数据)
	 * @param from 初始项
	 * @param keyword 关键字
	 * @param orderBy 排序
	 * @param columnId 栏目id
	 * @param brandIds 品牌id
	 * @param merchantId 商场id
	 * @param nation 生鲜产地
	 * @param otherParams 其他筛选参数
	 */
	public GetProductsRequest(int from, String keyword, String orderBy,
			String columnId, String brandIds, String mainColumnId,String merchantId,
			String nation, String otherParams,String regionId) {
		// The int offset is sent as a string, so from 20 becomes "20".
		this.from = String.valueOf(from);
		this.keyword = keyword;
		this.orderBy = orderBy;
		this.columnId = columnId;
		this.brandIds = brandIds;
		this.nation = nation;
		this.mainColumnId = mainColumnId;// 一级分类Id
		this.otherParams = otherParams; //侧边栏所有数据
		this.regionId = regionId;

		// mainColumnId must not be null, since equals is called on it. WJS and OLE keep merchantId
		// and get showState "m". Any other column gets "s" and an empty merchantId.
		if (mainColumnId.equals(Enums.ChannelType.EWJ_WJS.value)
				|| mainColumnId.equals(Enums.ChannelType.EWJ_OLE.value)) {
			showState = "m";
			this.merchantId = merchantId;
		} else {
			showState = "s";
			this.merchantId = "";
		}
		// buildParams runs last, so every field, including showState, is already set.
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.GOOD_LIST.value);
	}

	@Override
	protected void buildParams() {
		addParam("from", from);
		// The page size comes from AppConstants.defaultPageSize, as AppConfig.pageSize, and is sent as a string.
		addParam("number", "" + AppConstants.defaultPageSize);// 长度，商品列表默认获取数量
		addParam("spec", "200X200");// 图片尺寸 200(宽)*200(高)
		addParam("orderBy", orderBy);// 排的顺序
		addParam("isPhone", "Y");// 标志
		addParam("version", "0.0.1");// 版本号
		addParam("keyword", keyword);
		addParam("columnId", columnId);// 三级分类Id
		addParam("brandIds", brandIds);//品牌Ids
		addParam("showState", showState); //商品类型 商场m  生鲜s
		addParam("nation", nation);//生鲜商品产地
		addParam("merchantId", merchantId); //商场Id
		addParam("mainColumnId", mainColumnId);//一级分类id
		addParam("regionId", regionId);//区域id (渠道id).
		// otherParams is left out entirely when it is null or empty.
		if (!TextUtils.isEmpty(otherParams))
			addParam("otherParams", otherParams);//侧边栏所有数据
	}
}
