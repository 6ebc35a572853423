package com.dorrafen.superpayment.res;

/**
* Drawable属性
*/
public interface IAttr{
}
