/*
 * Parses a product search response. The "products" JSON array becomes ProductInfoBeans that carry
 * only an id and a name. The "state" and "msg" strings that fastjson passes to the setters are
 * kept as they arrive.
 */
package com.britevel.cre.crv.ewj.response.search;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetProInfoResponse extends EwjBaseResponse {
    private static final long serialVersionUID = 2376381959854951836L;

    public List<ProductInfoBean> productList = new ArrayList<ProductInfoBean>();

    public String msg;

    @JSONField(name = "state")
    public void setState(String state) {
        this.state = state;
    }

    @JSONField(name = "products")
    public void setProductId(String object) {
        JSONArray array = JSONArray.parseArray(object);
        // Replaces the empty list created with the object by the newly parsed one.
        this.productList = parse(array);
    }

    private List<ProductInfoBean> parse(JSONArray array) {
        List<ProductInfoBean> list = new ArrayList<ProductInfoBean>();
        for (int i = 0; i < array.size(); i++) {
            ProductInfoBean info = new ProductInfoBean();
            // Each element is cast to JSONObject and used directly. Every element yields one bean,
            // even when productId and name are missing, and those fields are then left null.
            JSONObject obj = (JSONObject) array.get(i);
            if (obj.get("productId") != null) {
                // toString turns a numeric id into its text form.
                info.id = obj.get("productId").toString();
            }
            if (obj.get("name") != null) {
                info.name = obj.get("name").toString();
            }
            list.add(info);
        }
        return list;
    }

    @JSONField(name = "msg")
    public void setErrorMsg(String msg){
        this.msg = msg;
    }

    @Override
    public String toString() {
        super.toString();
        mBuilder.append("productList:").append(productList == null ? null : productList.toString());

        return mBuilder.toString();
    }

}
