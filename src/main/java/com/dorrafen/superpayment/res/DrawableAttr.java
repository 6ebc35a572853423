/*
 * Holds one drawable's name and a separate resource per screen density.
 */
package com.dorrafen.superpayment.res;

/**
* 一个Drawable在各密度下的资源
*/
public class DrawableAttr{
	public String name;
	public IAttr path;
	public IAttr mpath;
	public IAttr hpath;
	public IAttr xhpath;
	public IAttr xxhpath;
	public IAttr xxxhpath;
}
