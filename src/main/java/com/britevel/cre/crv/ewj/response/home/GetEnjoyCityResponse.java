/*
 * Holds the page's sections as fields that fastjson fills. Three follow-up steps then read
 * numbered keys from the raw text in the inherited result field. parseCrvActRmdGoods reads one
 * goods array for each crvActNum entry, parseTabTitles turns discoveryNavs into tab titles, and
 * parseProductGPItem reads one goods array for each nav. These steps need the fields and result to
 * be filled first, and they do nothing when their driving list is null or empty.
 */
package com.britevel.cre.crv.ewj.response.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.britevel.cre.crv.ewj.bean.GoodsBean;
import com.britevel.cre.crv.ewj.bean.ImageBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEnjoyCityResponse extends EwjBaseResponse {
    public List<ImageBean> banner;

    public List<GoodsBean> tipGoods;

    public HashMap<String, Object> crvActRmdText;

    public List<ImageBean> crvActNum;

    /**
     * This starts empty so callers can iterate it without a null check, and parseCrvActRmdGoods
     * only appends to it, so a second call adds the groups again.
     */
    public List<List<GoodsBean>> crvActs = new ArrayList<List<GoodsBean>>();

    public HashMap<String, Object> modText;

    public List<ImageBean> modImgs;

    public HashMap<String, Object> newRmdTex;

    public List<GoodsBean> newRmdProducts;

    public HashMap<String, Object> tipGoodText;

    public List<HashMap<String, Object>> discoveryNavs;

    public List<ArrayList<GoodsBean>> productGPItems = new ArrayList<ArrayList<GoodsBean>>();

    // mainTabBar
    public List<String> titleList = new ArrayList<String>();

    /**
     * For each index j it looks up "crvActRmdGoods" + j, with no separator, for example
     * "crvActRmdGoods0". Missing or empty groups are skipped, so with three images where only keys
     * 0 and 2 exist, crvActs gets two groups at positions 0 and 1, and positions no longer match
     * crvActNum.
     */
    public void parseCrvActRmdGoods() {
        if (!TextUtils.isEmpty(result) && crvActNum != null && !crvActNum.isEmpty()) {
            for (int j = 0; j < crvActNum.size(); j++) {
                try {
                    List<GoodsBean> goodsBeans = new ArrayList<GoodsBean>();
                    // result is parsed again with org.json on each pass, and a JSONException is
                    // caught per pass, so that index simply adds nothing.
                    JSONObject json = new JSONObject(result);
                    if (!json.isNull("crvActRmdGoods" + j)) {
                        goodsBeans = JSON.parseObject(json.getString("crvActRmdGoods" + j),
                                new TypeReference<List<GoodsBean>>() {
                                });
                    }
                    if (goodsBeans != null && !goodsBeans.isEmpty()) {
                        crvActs.add(goodsBeans);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 解析mainTabBar title数据
     */
    public void parseTabTitles() {
        // titleList is rebuilt only when navs exist and otherwise keeps its earlier value. A nav
        // with no "content" adds null, and a non-string content fails the cast.
        if (discoveryNavs != null && !discoveryNavs.isEmpty()) {
            titleList = new ArrayList<String>();
            for (int j = 0; j < discoveryNavs.size(); j++) {
                titleList.add((String) discoveryNavs.get(j).get("content"));
            }
        }
    }

    /**
     * The keys here carry a hyphen, e.g. "productGPItem-0", unlike crvActRmdGoods. Missing or empty
     * groups are kept as empty lists, so positions match titleList. The list is rebuilt on every call.
     */
    public void parseProductGPItem() {
        if (!TextUtils.isEmpty(result) && discoveryNavs != null && !discoveryNavs.isEmpty()) {
            productGPItems = new ArrayList<ArrayList<GoodsBean>>();
            for (int j = 0; j < discoveryNavs.size(); j++) {
                try {
                    ArrayList<GoodsBean> goodsBeans = new ArrayList<GoodsBean>();
                    JSONObject json = new JSONObject(result);
                    if (!json.isNull("productGPItem-" + j)) {
                        goodsBeans = JSON.parseObject(json.getString("productGPItem-" + j),
                                new TypeReference<ArrayList<GoodsBean>>() {
                                });
                    }
                    // The else branch keeps groups aligned with the tabs: with three navs and only
                    // "productGPItem-1" present, the result is [[], group1, []]. A caught
                    // JSONException adds nothing for that index, which shifts every later group.
                    if (goodsBeans != null && !goodsBeans.isEmpty()) {
                        productGPItems.add(goodsBeans);
                    } else {
                        productGPItems.add(new ArrayList<GoodsBean>());
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
