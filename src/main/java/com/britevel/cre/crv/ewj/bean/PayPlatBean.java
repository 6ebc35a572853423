/*
 * Describes one payment platform choice: its id, logo address and whether it is selected.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

public class PayPlatBean extends BaseBean {

	public PayPlatBean() {

	}

	private static final long serialVersionUID = 1L;

	public String platId;

	public String logoUrl;

	public boolean isSelected;

}
