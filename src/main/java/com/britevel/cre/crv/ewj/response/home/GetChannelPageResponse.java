/*
 * Reads channel entrances from the "channels" array nested inside the "pageData" object. Each
 * element becomes a ChannelEntranceBean holding its image URL, id and link target. parse assigns
 * channelList itself and also returns it, so the field ends up holding that same list. If
 * "channels" is absent, channelList stays null.
 */
package com.britevel.cre.crv.ewj.response.home;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.ChannelEntranceBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetChannelPageResponse extends EwjBaseResponse {


    public void GetChannelPageResponse() {


    }


    public List<ChannelEntranceBean> channelList ;

    public ChannelEntranceBean channels;



    /**
     * Although its name starts with "get", fastjson uses this as the setter for the "pageData" key
     * and passes the value in as JSON text.
     */
    @JSONField(name = "pageData")
    public void getChannelData(String jsonString) {
        JSONObject object = JSONObject.parseObject(jsonString);

        if ( object.get("channels") != null ) {
            JSONArray arr = JSONArray.parseArray(object.get("channels").toString());
            channelList = parse(arr);
        }
    }


    private List<ChannelEntranceBean> parse(JSONArray arr) {

        // Assigning the field here, before the loop, means channelList already points at the new
        // list while it is being filled.
        channelList = new ArrayList<ChannelEntranceBean>();



        for ( int i = 0; i < arr.size(); i++ ) {

            ChannelEntranceBean channel = new ChannelEntranceBean();

            JSONObject js_item = (JSONObject)arr.get(i);
            // The server key "imgUrl" is stored under entranceImgUrl.
            if ( js_item.get("imgUrl") != null ) {
                channel.entranceImgUrl = js_item.getString("imgUrl");
            }

            if ( js_item.get("id") != null ) {
                channel.id = js_item.getString("id");
            }

            if ( js_item.get("linkTo") != null){
                channel.linkTo = js_item.getString("linkTo");
            }

            channelList.add(channel);

        }
        return channelList;
    }



    @Override
    public String toString() {
        super.toString();
        mBuilder.append("channelList:").append(channelList == null ? "" : channelList.toString());
        return mBuilder.toString();
    }


}
