/*
 * Plain settings for a drawn shape: a gradient with angle and three colors, uniform or per-corner
 * radii, a stroke and a solid fill.
 */
package com.dorrafen.superpayment.res;

/**
* shape，0表示未设置
*/
public class ShapeAttr implements IAttr{
	//-1表示没有渐变
	public int gradient_angle = -1;
	public int gradient_startColor;
	public int gradient_centerColor;
	public int gradient_endColor;
	public float corners_radius;
	public float corners_topLeftRadius;
	public float corners_topRightRadius;
	public float corners_bottomLeftRadius;
	public float corners_bottomRightRadius;
	public int stroke_width;
	public int stroke_color;
	public int solid_color;
}
