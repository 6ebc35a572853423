/*
 * Describes one album image by id and by paths to its full-size file and thumbnail. New instances
 * start unselected and not marked as a network resource.
 */
package com.britevel.cre.crv.ewj.bean;

import java.io.Serializable;

/**
 * 相册内的一张图片信息
 * 
 */
public class PhotoBean implements Serializable {

	private static final long serialVersionUID = -7188270558443739436L;

	/** 图片id */
	public String imageId;
	/** 原图路径 */
	public String sourcePath;
	/** 缩略图路径 */
	public String thumbnailPath;
	/** 是否选中 */
	public boolean isSelected = false;
	/** 是否为网络资源 */
	public boolean isNetResource = false;

}
