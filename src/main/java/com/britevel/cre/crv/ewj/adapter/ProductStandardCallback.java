package com.britevel.cre.crv.ewj.adapter;

/**
 * Callbacks from the specification picker: one for each selection change and one when confirm is
 * pressed.
 */
public interface ProductStandardCallback {
	/**
	 * 
	 * 方法描述：做出规格选择回调
	 *  
	 * @param currentStanName
	 * @param currentStanValue
	 * @return: void
	 */ 
	void changeStandard(int id,int position,String currentStanName,String currentStanValue);
	
	/**
	 * 
	 * 方法描述：确定回调
	 *  
	 * @param isNum
	 * @param standardName
	 * @param standardValue
	 * @param currentNum
	 * @return: void
	 */ 
	void comfirm(boolean isNum,String standardName,String standardValue,int currentNum);
}
