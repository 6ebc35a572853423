/*
 * Holds constants for image handling: one numeric limit of 5 and string keys, kept in one place so
 * the code that writes a value and the code that reads it back use identical names.
 */
package com.britevel.cre.crv.ewj.utils.ImageShow;

public class IntentConstants {
	
	/**
	 * 最多图片数量
	 * */
	public static final int MAX_IMAGE_SIZE = 5;
	/**
	 * 临时图片保存数据增加图片的数量
	 * */
	public static final String EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";
	/**
	 * 临时图片保存数据的存储图片的List(Map)
	 * */
	public static final String EXTRA_IMAGE_LIST = "image_list";
	/**
	 * 临时图片保存数据小标题
	 * */
	public static final String EXTRA_BUCKET_NAME = "buck_name";
	/**
	 * 当前图片的位置
	 * */
	public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";
	
	

	/** The Constant PREF_TEMP_IMAGES. */
	public static final String PREF_TEMP_IMAGES = "evaluate_temp_images";

}
