/*
 * Builds a CatalogBean tree from the "pageData" key of a catalog response. setCatalogBeans parses
 * the string, takes id and type from the _all array, and reads _updateDate. It then takes the root
 * node from header.cat_nav, wjsCategory and crossCategoryPage, checked in that order. Each match
 * overwrites catalogBean, so when several are present the last one wins. parse converts one node
 * and recurses into its children, and toString appends the resulting tree text.
 */
package com.britevel.cre.crv.ewj.response.catalog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.CatalogBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.StringUtils;

import java.util.ArrayList;

public class GetCatalogResponse extends EwjBaseResponse {

    private static final long serialVersionUID = 8125447988193268272L;
    public String header;
    public String type;
    public String id;
    public String cat_nav;
    public String all;
    public String updateDate;
    public String pageData;
    public CatalogBean catalogBean;

    public GetCatalogResponse() {
    }

    /**
     * Bound to "pageData", so the pageData field itself is never set here. jsonValue must parse to
     * an object, or the first get call throws.
     */
    @JSONField(name = "pageData")
    public void setCatalogBeans(String jsonValue) {
        JSONObject jsonObject  = JSONObject.parseObject(jsonValue);
        if(jsonObject.get("_all")!=null){
            JSONArray jsonArray = JSONArray.parseArray(jsonObject.get("_all").toString());
            // Each element overwrites id and type, so the last element holding each key wins. For
            // example, _all [{"id":1,"type":"a"},{"id":2}] yields id "2" and type "a".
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
        if(jsonObject.get("header")!=null){
            JSONObject j = JSONObject.parseObject(jsonObject.get("header").toString());
            // When header is present it must contain cat_nav. The cat_nav object, not header
            // itself, becomes the root.
            JSONObject jsonObject1 = JSONObject.parseObject(j.get("cat_nav").toString());
            catalogBean = parse(jsonObject1);
        }
        // Runs after the header branch, so a wjsCategory tree replaces any tree built from header.
        if(jsonObject.get("wjsCategory")!=null){
            JSONObject action = JSONObject.parseObject(jsonObject.get("wjsCategory").toString());
            catalogBean = parse(action);
        }
        if(jsonObject.get("crossCategoryPage")!=null){
            JSONObject action = JSONObject.parseObject(jsonObject.get("crossCategoryPage").toString());
            // Only this branch skips a null result, which leaves the earlier tree in place.
            if(action != null){
                catalogBean = parse(action);
            }
        }
    }


    /**
     * Any exception makes this node null; a node with no children key gets an empty children
     * list. A failing child becomes a null element in its parent's children, and its siblings
     * still parse.
     */
    private CatalogBean parse(JSONObject jsonObject) {
        try {
            CatalogBean catalogBean = new CatalogBean();
            ArrayList<CatalogBean> catalogBeans = new ArrayList<CatalogBean>();
            // Each field is copied only when StringUtils.isEmpty rejects the raw value; otherwise
            // the CatalogBean default stays.
            if(!StringUtils.isEmpty(jsonObject.get("columnId"))){
                catalogBean.columnId = jsonObject.get("columnId").toString();
            }
            if(!StringUtils.isEmpty(jsonObject.get("currentLevel"))){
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
            JSONArray jsonArray = jsonObject.get("children") == null ? new JSONArray() : JSONArray.parseArray(jsonObject.get("children").toString());
            if(!StringUtils.isEmpty(jsonArray)){
                for (int i = 0; i < jsonArray.size(); i++) {
                    // The JSONObject cast runs in this frame, so a child that is not an object
                    // throws here and makes the whole parent node null, not just one element.
                    CatalogBean catalogBean1 = parse((JSONObject)jsonArray.get(i));
                    catalogBeans.add(catalogBean1);
                }
            }
            // On success children is never null, though it may hold null entries.
            catalogBean.children = catalogBeans;
            return catalogBean;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    @Override
    public String toString() {
        super.toString();
        // Appends the literal null when no tree was built.
        mBuilder.append("catalogBean:").append(this.catalogBean == null ? null :this.catalogBean.toString());
        return mBuilder.toString();
    }

}
