/*
 * Brand list entry with name, value and displayName strings plus a mutable isChecked flag.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

public class BrandListBean extends BaseBean {
    
    private static final long serialVersionUID = 8048338292307087008L;
    public String name;
    
    public String value;
    
    public boolean isChecked;
    
    public String displayName;
}
