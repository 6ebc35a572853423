/*
 * An IAttr variant, like ShapeAttr and DrawableStateListAttr, describing one image file.
 */
package com.dorrafen.superpayment.res;

/**
* 图片，path为assets下的相对路径
*/
public class ImageAttr implements IAttr{
	public String path;
}
