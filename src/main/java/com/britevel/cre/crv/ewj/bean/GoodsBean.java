/*
 * Parcelable, sortable product model: raw and display price strings, stock and sales counts,
 * merchant and date-window data, channel and cross-border strings, and two UI selection flags.
 * Lists of GoodsBean sort through compareTo into descending sales order. writeToParcel and the
 * Parcel constructor move all 27 fields in one fixed order, and fastjson's @JSONField binds
 * flagUrl to its JSON key.
 */
package com.britevel.cre.crv.ewj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Title: GoodsBean.java Description: 商品实体类
 */
public class GoodsBean implements Parcelable, Comparable<GoodsBean> {

    /**
     * Raw price strings; marketPriceString and memberPriceString hold separate display forms that
     * no method here derives from these.
     */
    private String marketPrice;

    private String weight;

    /**
     * shortIndex, sellableCount and stockWidth are plain ints with no range checks and default to
     * 0.
     */
    private int shortIndex;

    /**
     * isCheck is reached through two getter/setter pairs, isIsCheck/setIsCheck and
     * isCheck/setCheck, which read and write this same field.
     */
    private boolean isCheck;

    private String sellingPoint;

    /**
     * The only value compareTo looks at; changing it while the goods sit in a sorted collection
     * leaves that order stale.
     */
    private int salesAmount;

    private String marketPriceString;

    private String id;

    private String imgUrl;

    /**
     * Independent of isCheck; both flags are parceled, each as its own byte.
     */
    private boolean selected;

    private String name;

    private String memberPriceString;

    private String merchantName;

    private String memberPrice;

    private String merchantId;

    /**
     * Begin and end times are kept as strings; nothing here parses, checks or compares them.
     */
    private String beginDateTime;

    private String endDateTime;

    private String priceName;

    private int sellableCount;

    private int stockWidth;

    /**
     * Channel, isCross and bonded markers are strings, not booleans, so their meaning rests on the
     * values the filler stores.
     */
    private String channel_global;

    private String channel_enjoycity;

    private String isCross;

    @JSONField(name = "flagUrl")

    private String flagUrl;

    private String countryName;

    private String bonded;

    private String channel_jx;

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getShortIndex() {
        return shortIndex;
    }

    public void setShortIndex(int shortIndex) {
        this.shortIndex = shortIndex;
    }

    /**
     * Returns the same field as isCheck(); a value set through setCheck shows here too.
     */
    public boolean isIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public int getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(int salesAmount) {
        this.salesAmount = salesAmount;
    }

    public String getMarketPriceString() {
        return marketPriceString;
    }

    public void setMarketPriceString(String marketPriceString) {
        this.marketPriceString = marketPriceString;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public String getMemberPriceString() {
        return memberPriceString;
    }

    public void setMemberPriceString(String memberPriceString) {
        this.memberPriceString = memberPriceString;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getBeginDateTime() {
        return beginDateTime;
    }

    public void setBeginDateTime(String beginDateTime) {
        this.beginDateTime = beginDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public int getSellableCount() {
        return sellableCount;
    }

    public void setSellableCount(int sellableCount) {
        this.sellableCount = sellableCount;
    }

    public int getStockWidth() {
        return stockWidth;
    }

    public void setStockWidth(int stockWidth) {
        this.stockWidth = stockWidth;
    }

    /**
     * Alias of isIsCheck over the same field; setting through either setter changes what both
     * getters return.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getChannel_global() {
        return channel_global;
    }

    public void setChannel_global(String channel_global) {
        this.channel_global = channel_global;
    }

    public String getChannel_enjoycity() {
        return channel_enjoycity;
    }

    public void setChannel_enjoycity(String channel_enjoycity) {
        this.channel_enjoycity = channel_enjoycity;
    }

    public String getIsCross() {
        return isCross;
    }

    public void setIsCross(String isCross) {
        this.isCross = isCross;
    }

    public String getFlagUrl() {

        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getBonded() {
        return bonded;
    }

    public void setBonded(String bonded) {
        this.bonded = bonded;
    }

    public String getChannel_jx() {
        return channel_jx;
    }

    public void setChannel_jx(String channel_jx) {
        this.channel_jx = channel_jx;
    }

    /**
     * Leaves all ints 0, both booleans false and every string null.
     */
    public GoodsBean() {

    }

    /**
     * Orders by salesAmount, highest first. With this at 10 and another at 30, the result is 20,
     * which is positive, so this sorts after another. Equal sales give 0, and since no other field
     * is compared, goods with different ids then count as equal; a stable sort such as
     * Collections.sort keeps them in input order.
     */
    @Override
    public int compareTo(GoodsBean another) {
        return another.getSalesAmount() - this.salesAmount;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Writes fields in declaration order; the Parcel constructor reads them back by position, so a
     * new field needs the same slot on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.marketPrice);
        dest.writeString(this.weight);
        dest.writeInt(this.shortIndex);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeString(this.sellingPoint);
        dest.writeInt(this.salesAmount);
        dest.writeString(this.marketPriceString);
        dest.writeString(this.id);
        dest.writeString(this.imgUrl);
        // The int literal 1 fits in a byte, so the conditional's type is byte and writeByte
        // receives 1 or 0, exactly as for isCheck.
        dest.writeByte(this.selected ? 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.memberPriceString);
        dest.writeString(this.merchantName);
        dest.writeString(this.memberPrice);
        dest.writeString(this.merchantId);
        dest.writeString(this.beginDateTime);
        dest.writeString(this.endDateTime);
        dest.writeString(this.priceName);
        dest.writeInt(this.sellableCount);
        dest.writeInt(this.stockWidth);
        dest.writeString(this.channel_global);
        dest.writeString(this.channel_enjoycity);
        dest.writeString(this.isCross);
        dest.writeString(this.flagUrl);
        dest.writeString(this.countryName);
        dest.writeString(this.bonded);
        dest.writeString(this.channel_jx);
    }

    /**
     * Reads in exactly the writeToParcel order; reading one field at the wrong slot or with the
     * wrong type shifts every later value into the wrong field.
     */
    protected GoodsBean(Parcel in) {
        this.marketPrice = in.readString();
        this.weight = in.readString();
        this.shortIndex = in.readInt();
        this.isCheck = in.readByte() != 0;
        this.sellingPoint = in.readString();
        this.salesAmount = in.readInt();
        this.marketPriceString = in.readString();
        this.id = in.readString();
        this.imgUrl = in.readString();
        this.selected = in.readByte() != 0;
        this.name = in.readString();
        this.memberPriceString = in.readString();
        this.merchantName = in.readString();
        this.memberPrice = in.readString();
        this.merchantId = in.readString();
        this.beginDateTime = in.readString();
        this.endDateTime = in.readString();
        this.priceName = in.readString();
        this.sellableCount = in.readInt();
        this.stockWidth = in.readInt();
        this.channel_global = in.readString();
        this.channel_enjoycity = in.readString();
        this.isCross = in.readString();
        this.flagUrl = in.readString();
        this.countryName = in.readString();
        this.bonded = in.readString();
        this.channel_jx = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to unparcel instances and to allocate arrays of
     * them.
     */
    public static final Parcelable.Creator<GoodsBean> CREATOR = new Parcelable.Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel source) {
            return new GoodsBean(source);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };
}
