package com.britevel.cre.crv.ewj.bean;

import java.io.Serializable;

/**
 * Title:AddressInfoBean
 * Description: 地址数据实体类
 */
public class AddressInfoBean implements Serializable{
	/**
	 * This class implements Serializable directly rather than extending BaseBean. This ID must
	 * stay unchanged for stored instances to deserialize. Both booleans default to false.
	 */
	private static final long serialVersionUID = -3951362066624647203L;
	
	/** 收货人*/
	public String userName;
	
	/** 收货人联系电话*/
	public String mobile;
	
	/** id唯一标识*/
	public String id;
	
	/** 是否为默认地址*/
	public boolean isDefault;
	
	/** 地址信息*/
	public String address;
	
	/** 修改地址时使用区域ID*/
	public String regionId;

    /** 修改地址时使用区域名称*/
    public String regionName;
	
	/** 街道*/
	public String subdistrict;
	
	/** 门牌号*/
	public String houseNumber;
	
	/** 选中的送货时间规则*/
	public String selectedDeliveryRuleId;

    /** 选中的送货时间规则 名称*/
    public String deliveryRuleName;
	
	/** 选中时间*/
	public String selectedDeliveryTime;
	
	/** 自提点ID*/
	public String selectedDeliveryPointId;
	
	/** 经度*/
	public String userLongitude;

	/** 是否选中*/
	public boolean isChecked;
	
}
