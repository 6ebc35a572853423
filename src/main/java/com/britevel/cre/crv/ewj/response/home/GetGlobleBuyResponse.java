/*
 * Holds the cross-border page's sections as fields that fastjson fills, plus three follow-up steps
 * that read from the inherited raw result text. parseTabTitles turns discoveryNavs into titleList,
 * parseCrvActRmdGoods collects one goods array for each crvActNum image, and parseProductGPItem
 * collects one goods array for each nav. The steps must run after deserialization has filled
 * result and the driving lists, and each one does nothing while its list is null or empty.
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

public class GetGlobleBuyResponse extends EwjBaseResponse {
    public List<ImageBean> banner;

    public List<ImageBean> countriesImg;

    public HashMap<String, Object> countriesText;

    public List<GoodsBean> tipGoods;

    // avtRmd_hash
    public HashMap<String, Object> avtRmdText;

    public List<ImageBean> crvBestActImg;

    public List<ImageBean> crvActNum;

    /**
     * This starts empty and parseCrvActRmdGoods only appends to it, so calling that method twice
     * duplicates every group.
     */
    public List<List<GoodsBean>> crvActs = new ArrayList<List<GoodsBean>>();

    public HashMap<String, Object> newGoodsText;

    public List<GoodsBean> newGoods;

    // 尖咖 高端你的品质
    public HashMap<String, Object> sharkGoodsText;

    // 尖咖 niceEveryDay
    public HashMap<String, Object> niceAvtRmdText;

    public List<HashMap<String, Object>> discoveryNavs;

    /**
     * This is replaced by a new list on each parseProductGPItem call that finds navs, so it holds
     * one entry for each nav processed.
     */
    public List<ArrayList<GoodsBean>> productGPItems = new ArrayList<ArrayList<GoodsBean>>();

    // mainTabBar
    public List<String> titleList = new ArrayList<String>();

    /**
     * 解析mainTabBar title数据
     */
    public void parseTabTitles() {
        // The list is rebuilt only when navs exist. A nav without "content" adds null, and a
        // non-string value fails the cast.
        if (discoveryNavs != null && !discoveryNavs.isEmpty()) {
            titleList = new ArrayList<String>();
            for (int j = 0; j < discoveryNavs.size(); j++) {
                titleList.add((String) discoveryNavs.get(j).get("content"));
            }
        }
    }

    public void parseCrvActRmdGoods() {
        // Keys are "crvActRmdGoods" + j with no separator, and missing or empty groups are
        // skipped, so with images 0 to 2 and only key 1 present, crvActs holds that one group at
        // position 0.
        if (!TextUtils.isEmpty(result) && crvActNum != null && !crvActNum.isEmpty()) {
            for (int j = 0; j < crvActNum.size(); j++) {
                try {
                    List<GoodsBean> goodsBeans = new ArrayList<GoodsBean>();
                    // Each pass parses result again with org.json, and a JSONException is caught
                    // inside the loop, so only that index is lost.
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
     * Rebuilds productGPItems from "productGPItem-0", "productGPItem-1" and so on, one key per
     * nav. Absent or empty groups are kept as empty lists, so each group stays at its tab's position.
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
                    // Unlike GetEnjoyCityResponse, only a null parse result is swapped for a new
                    // list. An empty array is added as parsed, and both cases leave an empty list
                    // at that index.
                    if (goodsBeans == null) {
                        goodsBeans = new ArrayList<GoodsBean>();
                    }
                    productGPItems.add(goodsBeans);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
