/*
 * Holds a list of ComboProductBean entries in data and a total count, both public fields with no
 * parsing logic.
 */
package com.britevel.cre.crv.ewj.response.product;

import com.britevel.cre.crv.ewj.bean.ComboProductBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

import java.util.ArrayList;

public class GetProductsCombResponse extends EwjBaseResponse {
    public ArrayList<ComboProductBean> data;

    public int total;

}
