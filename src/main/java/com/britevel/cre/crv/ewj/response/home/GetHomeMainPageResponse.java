/*
 * Home page response whose sections fastjson fills into the fields. The constructor sets the
 * inherited isFromDB flag to true. Two follow-up steps read numbered keys from the inherited raw
 * result text. parsePreSaleImgsText reads one ContentBean for each preSale image from
 * "preSaleImgsText-" + j, and parsecrvActRmdGoods reads one goods array for each promo image from
 * "crvActRmdGoods" + j. Both steps must run after result and the image lists are filled.
 */
package com.britevel.cre.crv.ewj.response.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.britevel.cre.crv.ewj.bean.ContentBean;
import com.britevel.cre.crv.ewj.bean.GoodsBean;
import com.britevel.cre.crv.ewj.bean.ImageBean;
import com.britevel.cre.crv.ewj.bean.LeaveTime;
import com.britevel.cre.crv.ewj.bean.NoticeInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHomeMainPageResponse extends EwjBaseResponse {

    public GetHomeMainPageResponse() {
        // 设置从本地数据库读取缓存
        isFromDB = true;
    }

    private static final long serialVersionUID = 7692768840321655446L;

    // 广告 轮播图
    public List<ImageBean> banner;

    // 通告
    public List<NoticeInfoBean> homeNotice;

    // 尖咖 快捷导航
    public List<ImageBean> indexIcons;

    // 尖咖 热点广告
    public List<ImageBean> specialMarketImgs;

    // 尖咖 热点广告标题
    public HashMap<String, Object> specialMarketText;

    // 尖咖 控货图片
    public List<ImageBean> crvBestActImg;

    // 尖咖 控货标题
    public HashMap<String, Object> crvBestActText;

    // 尖咖 自定义配置
    public HashMap<String, HashMap<String, Object>> config;

    public List<GoodsBean> tipGoods;

    // preSaleImgs——preSale 限时定制 标题
    public HashMap<String, Object> preSale;

    // 尖咖 附带文字
    public List<ContentBean> preSaleImgsText = new ArrayList<ContentBean>();

    // 限时定制——preSaleImgs
    public List<ImageBean> preSaleImgs;

    // 尖咖 高端你的品质
    public HashMap<String, Object> sharkGoodsText;

    // 尖咖 niceEveryDay
    public HashMap<String, Object> niceGoodText;

    public List<GoodsBean> niceGoods;

    // 尖咖 发现
    public HashMap<String, Object> discoveryText;

    public List<GoodsBean> discoveryGoods;

    // 尖咖 促销图片
    public List<ImageBean> crvActNum;

    // 尖咖 促销文字
    public HashMap<String, Object> crvActRmdText;

    /**
     * This starts empty and parsecrvActRmdGoods only appends to it, never clearing it first.
     */
    public List<List<GoodsBean>> crvActs = new ArrayList<List<GoodsBean>>();

    // 首页 标题（新品首发）
    public HashMap<String, Object> newGoodsText;

    // 首页 首发新品（新品首发）
    public List<GoodsBean> newGoods;
    //定时秒杀结束时间
    public LeaveTime leaveTime;
    /**
     * Missing keys and null parses are skipped, so with three images where only
     * "preSaleImgsText-0" and "preSaleImgsText-2" exist, the list holds two captions and the
     * second one belongs to image 2.
     */
    public void parsePreSaleImgsText() {
        if (!TextUtils.isEmpty(result) && preSaleImgs != null && !preSaleImgs.isEmpty()) {
            for (int j = 0; j < preSaleImgs.size(); j++) {
                try {
                    ContentBean contentBean = new ContentBean();
                    // result is parsed again with org.json on each pass, and a caught
                    // JSONException drops only that index.
                    JSONObject json = new JSONObject(result);
                    if (!json.isNull("preSaleImgsText-" + j)) {
                        contentBean = JSON.parseObject(json.getString("preSaleImgsText-" + j), ContentBean.class);
                        if (contentBean != null) {
                            preSaleImgsText.add(contentBean);
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * The lowercase "c" in this name differs from parseCrvActRmdGoods in the other page responses,
     * so callers must use this spelling.
     */
    public void parsecrvActRmdGoods() {
        if (!TextUtils.isEmpty(result) && crvActNum != null && !crvActNum.isEmpty()) {
            for (int j = 0; j < crvActNum.size(); j++) {
                try {
                    List<GoodsBean> goodsBeans = new ArrayList<GoodsBean>();
                    JSONObject json = new JSONObject(result);
                    if (!json.isNull("crvActRmdGoods" + j)) {
                        goodsBeans = JSON.parseObject(json.getString("crvActRmdGoods" + j),
                                new TypeReference<List<GoodsBean>>() {
                                });
                    }
                    // Empty or missing groups are left out, so crvActs can be shorter than
                    // crvActNum and a group's position need not match its image.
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
}
