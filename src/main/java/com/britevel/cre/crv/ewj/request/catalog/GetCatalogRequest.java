/*
 * Builds a category request for one channel: the constructor fills the level, template, page and
 * data id from the channel with defaults, then adds them with a millisecond timestamp as
 * parameters. All values are fixed once buildParams runs at the end of the constructor.
 */
package com.britevel.cre.crv.ewj.request.catalog;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.utils.StringUtils;

public class GetCatalogRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 7435431916162971441L;

	public String m = "head_merchant";
	public String rappId = "ewjAppTemplate";
	public String pageId;
	public String dataId;
	public String categoryLevel;

	public GetCatalogRequest(String channelSource, String level) {
		super();
		this.categoryLevel = level;
		// A null or empty level falls back to LEVEL_THREE.
		if (StringUtils.isEmpty(categoryLevel)) {
			categoryLevel = Enums.CatalogLevel.LEVEL_THREE.value;
		}
		// With no channel only dataId is set; pageId stays null and m and rappId keep their
		// defaults.
		if (StringUtils.isEmpty(channelSource)) {
			dataId = Enums.CatalogDataId.DATA_ID_WJS.value;
		} else {

			// Only this branch replaces m and rappId; a channel matching none of the three checks
			// leaves pageId and dataId null.
			if (channelSource.equals(Enums.ChannelType.EWJ_WJS.value)) {
				rappId = Enums.TemplateType.TEMPLATE_EWJ_SEND.value;
				dataId = Enums.CatalogDataId.DATA_ID_WJS.value;
				pageId = Enums.CatalogType.EWJSEND.value;
				m = (EwjApplication.mConfigCaches
						.get(Enums.RequestMethod.M.value));
			}

			if (channelSource.equals(Enums.ChannelType.EWJ_BDSH.value)) {
				dataId = Enums.CatalogDataId.DATA_ID_EWJ.value;
				pageId = Enums.CatalogType.EWJCHOICE.value;
			}

			if (channelSource.equals(Enums.ChannelType.EWJ_KJJP.value)) {
				dataId = Enums.CatalogDataId.DATA_ID_GLOBAL.value;
				pageId = Enums.CatalogType.GLOBALBUY.value;
			}
		}
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.EARTH_HOME_PAGE.value);
	}

	@Override
	protected void buildParams() {
		addParam("m", m);
		addParam("rappId", rappId);
		addParam("pageId", pageId);
		addParam("dataId", dataId);
		addParam("categoryLevel", categoryLevel);
		// The current time in milliseconds differs between requests, so two otherwise equal
		// requests carry different parameters.
		addParam("time", String.valueOf(System.currentTimeMillis()));
	}

}
