/*
 * Builds a CatalogBean tree from the "header" key of a catalog response. setCatalogBeans parses
 * that string, takes id and type from the _all array, reads _updateDate, and builds the root only
 * from its cat_nav object. parse copies each node's fields and recurses into children. parse has
 * no exception handling, so a failure at any depth leaves setCatalogBeans before catalogBean is
 * assigned. toString appends the tree text to mBuilder.
 */
package com.britevel.cre.crv.ewj.response.catalog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.CatalogBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.StringUtils;

import java.util.ArrayList;

public class GetWjsCatalogResponse extends EwjBaseResponse {

    private static final long serialVersionUID = 8125447988193268272L;
    public String header;
    public String type;
    public String id;
    public String cat_nav;
    public String all;
    public String updateDate;
    public String pageData;
    public CatalogBean catalogBean;

    public GetWjsCatalogResponse() {
    }

    @JSONField(name = "header")
    public void setCatalogBeans(String jsonValue) {
        JSONObject jsonObject  = JSONObject.parseObject(jsonValue);
        if(jsonObject.get("_all")!=null){
            JSONArray jsonArray = JSONArray.parseArray(jsonObject.get("_all").toString());
            // Each element overwrites id and type, so the last element holding each key wins. For
            // example, two entries with ids 5 and 6 leave id "6".
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject object = (JSONObject)jsonArray.get(i);
                if(object.get("id")!=null){
                    id = object.get("id").toString();
                }
                if(object.get("type")!=null){
                    type = object.get("type").toString();
                }
            }
        }
        if(jsonObject.get("_updateDate")!=null){
            updateDate = jsonObject.get("_updateDate").toString();
        }
        // Without cat_nav no tree is built and catalogBean keeps its earlier value, null on a
        // fresh instance.
        if(jsonObject.get("cat_nav")!=null){
            JSONObject action = JSONObject.parseObject(jsonObject.get("cat_nav").toString());
            catalogBean = parse(action);
        }
    }


    /**
     * Recurses into children with no exception handling. A node at any depth without a children
     * key gets an empty children list.
     */
    private CatalogBean parse(JSONObject jsonObject) {
        CatalogBean catalogBean = new CatalogBean();
        ArrayList<CatalogBean> catalogBeans = new ArrayList<CatalogBean>();
        // Each field is copied only when StringUtils.isEmpty rejects the raw value; otherwise the
        // CatalogBean default stays.
        if(!StringUtils.isEmpty(jsonObject.get("columnId"))){
            catalogBean.columnId = jsonObject.get("columnId").toString();
        }
        if(!StringUtils.isEmpty(jsonObject.get("currentLevel"))){
            // getIntValue converts the stored value, so a numeric string such as "3" gives
            // currentLevel 3.
            catalogBean.currentLevel = jsonObject.getIntValue("currentLevel");
        }
        if(!StringUtils.isEmpty(jsonObject.get("icon"))){
            catalogBean.icon = jsonObject.get("icon").toString();
        }
        if(!StringUtils.isEmpty(jsonObject.get("name"))){
            catalogBean.name = jsonObject.get("name").toString();
        }
        if(!StringUtils.isEmpty(jsonObject.get("custom"))){
            catalogBean.custom = jsonObject.get("custom").toString();
        }
        if(!StringUtils.isEmpty(jsonObject.get("sameLine"))){
            catalogBean.sameLine = jsonObject.getBooleanValue("sameLine");
        }
        if(!StringUtils.isEmpty(jsonObject.get("selected"))){
            catalogBean.selected = jsonObject.getBooleanValue("selected");
        }
        if(!StringUtils.isEmpty(jsonObject.get("url"))){
            catalogBean.url = jsonObject.get("url").toString();
        }
        // A missing children key yields null here rather than an empty array.
        JSONArray jsonArray = jsonObject.get("children") == null ? null : JSONArray.parseArray(jsonObject.get("children").toString());
        // The null check comes first, so StringUtils.isEmpty is only reached with a parsed array;
        // either way the loop is skipped when there are no children.
        if(jsonArray != null && !StringUtils.isEmpty(jsonArray)){
            for (int i = 0; i < jsonArray.size(); i++) {
                // A child element that is not a JSON object fails this cast and aborts the whole
                // tree.
                CatalogBean catalogBean1 = parse((JSONObject)jsonArray.get(i));
                catalogBeans.add(catalogBean1);
            }
        }
        // children is assigned even when no children were parsed, so it is an empty list rather
        // than null.
        catalogBean.children = catalogBeans;
        return catalogBean;
    }
    @Override
    public String toString() {
        super.toString();
        // Appends the literal null when no tree was built.
        mBuilder.append("catalogBean:").append(this.catalogBean == null ? null :this.catalogBean.toString());
        return mBuilder.toString();
    }

}
