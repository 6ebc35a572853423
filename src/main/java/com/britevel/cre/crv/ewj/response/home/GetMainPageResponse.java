/*
 * Builds a MainPageBean from the "pageData" object, which fastjson passes to setMainPageData. That
 * method copies title strings out of nested {"content": ...} objects and turns each product array
 * into beans with parse. The recommend images also drive grouped data: each image's description
 * becomes a title, and the "theme" object's "productList" + i array becomes a product group. Each
 * section is set only when its key is present, so other sections keep their previous values.
 * toString adds the bean's text to the inherited mBuilder.
 */
package com.britevel.cre.crv.ewj.response.home;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.MainPageBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.StringUtils;

import java.util.ArrayList;

public class GetMainPageResponse extends EwjBaseResponse {
    private static final long serialVersionUID = 7692768840321655446L;

    public String pageData;

    /**
     * Because the bean is created up front, setMainPageData can assign into it without a null
     * check.
     */
    public MainPageBean mainPageData = new MainPageBean();


    /**
     * The "pageData" value arrives as JSON text. Every section below is independent, so one
     * missing key affects only its own field.
     */
    @JSONField(name = "pageData")
    public void setMainPageData(String jsonString) {
        JSONObject object = JSONObject.parseObject(jsonString);

        if ( object.get("banner") != null ) {
            JSONArray arr = JSONArray.parseArray(object.get("banner").toString());
            mainPageData.banner = parse(arr);
        }

        // Each title key holds an object such as {"content":"X"}, which sets recommendTitle to
        // "X". The object_title check skips a value that parses to no object.
        if ( object.get("recommendTitle") != null ) {
            JSONObject object_title = JSONObject.parseObject(object.getString("recommendTitle"));
            if ( object_title != null && object_title.get("content") != null ) {
                mainPageData.recommendTitle = object_title.getString("content");
            }
        }

        if ( object.get("nationalMuseumTitle") != null ) {
            JSONObject object_title = JSONObject.parseObject(object.getString("nationalMuseumTitle"));
            if ( object_title != null && object_title.get("content") != null ) {
                mainPageData.nationalMuseumTitle = object_title.getString("content");
            }
        }

        // The recommend images are parsed with the same product parser, and their descriptions
        // later become titles.
        if ( object.get("recommendImgs") != null ) {
            JSONArray arr = JSONArray.parseArray(object.getString("recommendImgs"));
            mainPageData.recommendImgs = parse(arr);

            if (mainPageData.recommendImgs != null ) {
                // The titles and groups lists are replaced on each call, but only when
                // "recommendImgs" is present.
                mainPageData.listRecommendImgs  = new ArrayList<ArrayList<ProductInfoBean>>();
                // "theme" is read from this same pageData object. If it is absent, js_item is
                // null, so titles are still filled but no groups are added.
                JSONObject js_item = JSONObject.parseObject(object.getString("theme"));
                mainPageData.recommendTitles = new ArrayList<String>();
                for (int i = 0; i < mainPageData.recommendImgs.size(); i++) {
                    mainPageData.recommendTitles.add(mainPageData.recommendImgs.get(i).description);
                    // Keys have no separator, for example "productList0". A missing key adds no
                    // group, so with three images and only productList0 and productList2,
                    // recommendTitles has three entries and listRecommendImgs has two, the second
                    // holding productList2.
                    if(js_item != null && js_item.get("productList" + i) != null) {
                        JSONArray jsonArray = JSONArray.parseArray(js_item.getString("productList" + i));
                        mainPageData.listRecommendImgs.add(parse(jsonArray));
                    }
                }
            }
        }

        if ( object.get("specialActivities") != null ) {
            JSONArray arr = JSONArray.parseArray(object.get("specialActivities").toString());
            mainPageData.specialActivities = parse(arr);
        }

        if ( object.get("nationalMuseum") != null ) {
            JSONArray arr = JSONArray.parseArray(object.get("nationalMuseum").toString());
            mainPageData.nationalMuseum = parse(arr);
        }

        if ( object.get("freshProductsTitle") != null ) {
            JSONObject object_title = JSONObject.parseObject(object.getString("freshProductsTitle"));
            if ( object_title != null && object_title.get("content") != null ) {
                mainPageData.freshProductsTitle = object_title.getString("content");
            }
        }

        if ( object.get("hotProductTitle") != null ) {
            JSONObject object_title = JSONObject.parseObject(object.getString("hotProductTitle"));
            if ( object_title != null && object_title.get("content") != null ) {
                mainPageData.hotProductTitle = object_title.getString("content");
            }
        }

        // The JSON key uses a lowercase "l" in "freshProductlist", while the bean field is
        // freshProductList.
        if ( object.get("freshProductlist") != null ) {
            JSONArray arr = JSONArray.parseArray(object.get("freshProductlist").toString());
            mainPageData.freshProductList = parse(arr);
        }

        if ( object.get("hotProductList") != null ) {
            JSONArray arr = JSONArray.parseArray(object.get("hotProductList").toString());
            mainPageData.hotProductList = parse(arr);
        }
    }


    private ArrayList<ProductInfoBean> parse(JSONArray arr) {

        // A new list is returned on every call, and on a failure it may hold only the elements
        // parsed before it.
        ArrayList<ProductInfoBean> listMainPageBeans = new ArrayList<ProductInfoBean>();

        // The whole loop is inside one try. A null arr, or an element that is not an object and so
        // fails the cast, ends parsing at that point, and the beans collected so far are still
        // returned.
        try {
            for (int i = 0; i < arr.size(); i++) {
                ProductInfoBean pro = new ProductInfoBean();
                JSONObject js_item = (JSONObject)arr.get(i);
                if ( js_item.get("id") != null ) {
                    pro.id = js_item.get("id").toString();
                }
                if ( js_item.get("imgUrl") != null ) {
                    pro.imgUrl = js_item.get("imgUrl").toString();
                }
                // Unlike GetActivityListResponse, this parser keeps "spec" and "sellingPoint" in
                // separate fields and also reads salemarker, flagUrl_86X48 and linkTo.
                if ( js_item.get("spec") != null ) {
                    pro.spec = js_item.get("spec").toString();
                }
                if ( js_item.get("selected") != null ) {
                    pro.selected = js_item.getBooleanValue("selected");
                }
                if ( js_item.get("weight") != null ) {
                    pro.weight = js_item.get("weight").toString();
                }
                if ( js_item.get("name") != null ) {
                    pro.name = js_item.getString("name").toString();
                }
                if ( js_item.get("memberPriceString") != null ) {
                    pro.memberPriceString = js_item.getString("memberPriceString").toString();
                }
                if ( js_item.get("merchantName") != null ) {
                    pro.merchantName = js_item.getString("merchantName").toString();
                }
                if ( js_item.get("sellingPoint") != null ) {
                    pro.sellingPoint = js_item.getString("sellingPoint").toString();
                }
                // No placeholder is put in for a missing memberPrice here, so it can stay at its
                // default.
                if ( js_item.get("memberPrice") != null ) {
                    pro.memberPrice = js_item.getString("memberPrice").toString();
                }
                // The raw salesAmount value is tested with the project's StringUtils.isEmpty
                // rather than a null check.
                if( !StringUtils.isEmpty(js_item.get("salesAmount")) ) {
                    pro.salesAmount = js_item.get("salesAmount").toString();
                }
                if ( js_item.get("marketPriceString") != null ) {
                    pro.marketPriceString = js_item.get("marketPriceString").toString();
                }
                if ( js_item.get("merchantId") != null ) {
                    pro.merchantId = js_item.get("merchantId").toString();
                }
                if ( js_item.get("salemarker") != null ) {
                    pro.salemarker = js_item.getString("salemarker");
                }
                if ( js_item.get("flagUrl") != null ) {
                    pro.flagUrl = js_item.getString("flagUrl").toString();
                }
                if ( js_item.get("flagUrl_86X48") != null ) {
                    pro.flagUrl_86X48 = js_item.getString("flagUrl_86X48").toString();
                }
                if ( js_item.get("fileId") != null ) {
                    pro.fileId = js_item.get("fileId").toString();
                }
                if ( js_item.get("linkTo") != null ) {
                    pro.linkTo = js_item.getString("linkTo").toString();
                }
                if ( js_item.get("description") != null ) {
                    pro.description = js_item.getString("description").toString();
                }
                if ( js_item.get("marketPrice") != null ) {
                    pro.marketPrice = js_item.get("marketPrice").toString();
                }
                if ( js_item.get("stockWidth") != null ) {
                    pro.stockWidth = js_item.getIntValue("stockWidth");
                }
                if ( js_item.get("realProductId") != null ) {
                    pro.realProductId = js_item.get("realProductId").toString();
                }
                // When the key is missing, sellableCount defaults to 11. Unlike the activity
                // parser, stock is not set here.
                if ( js_item.get("sellableCount") != null ) {
                    pro.sellableCount = js_item.getIntValue("sellableCount");
                }
                else {
                    // 数据中没有sellableCount字段时，客户端默认为11
                    pro.sellableCount = 11;
                }
                listMainPageBeans.add(pro);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return listMainPageBeans;
    }


    @Override
    public String toString() {
        super.toString();
        // The bean is printed through its own toString after the base class text, and a null bean
        // prints as empty text.
        mBuilder.append("mainPageData:").append(mainPageData == null ? "" : mainPageData.toString());
        return mBuilder.toString();
    }

}
