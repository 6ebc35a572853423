/*
 * Parcelable model of a combo product: identity and series strings, per-platform HTML, status
 * strings, two long timestamps, price totals, and lists of child items, price records and image
 * strings. All state is private and reached through getters and setters; getTotalSavedPrice is the
 * only getter that changes what it returns, giving "0" for a null or empty value. writeToParcel
 * and the Parcel constructor move all 22 fields in one fixed order, so the two must change
 * together.
 */
package com.britevel.cre.crv.ewj.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 组合商品
 */

public class ComboProductBean implements Parcelable {
    /**
     * Identity, series and column fields are plain strings; nothing here validates or parses them.
     */
    private String id;

    private String title;

    private String seriesCode;

    private String seriesDiffName;

    private String columnIds;

    private String price;

    /**
     * Separate HTML strings for pc, pad and phone are all kept and parceled; the bean never picks
     * one.
     */
    private String pcHtml;

    private String padHtml;

    private String phoneHtml;

    private String ownerUserId;

    /**
     * certified, published and deleted are strings rather than booleans, so their meaning rests on
     * whatever values the filler stores.
     */
    private String certified;

    private String published;

    /**
     * Both timestamps are primitive longs, so an unset time reads as 0, never null.
     */
    private long lastModifiedTime;

    private long createTime;

    private String deleted;

    private String merchantId;

    /** 总市场价 */
    private String totalMarketPrice;

    /** 节省价格 */
    private String totalSavedPrice;

    /** 总价 */
    private String totalPrice;
    /** 子商品 */
    private List<ProductItemsBean> productItems;
    /** 套装 */
    private List<PriceRecsBean> priceRecs;

    /**
     * Image entries are plain strings, parceled with writeStringList and read back as an
     * ArrayList.
     */
    private List<String> images;
    
    /**
     * Returns the stored string as is, which may be null; only getTotalSavedPrice supplies a
     * default.
     */
    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalMarketPrice() {
        return totalMarketPrice;
    }

    public void setTotalMarketPrice(String totalMarketPrice) {
        this.totalMarketPrice = totalMarketPrice;
    }

    /**
     * Null or empty becomes "0", so callers can show or parse the value without a null check; for
     * example, a stored "" yields "0" and a stored "12.5" yields "12.5". The field itself is not
     * changed.
     */
    public String getTotalSavedPrice() {
        return TextUtils.isEmpty(totalSavedPrice) ? "0" : totalSavedPrice;
    }

    public void setTotalSavedPrice(String totalSavedPrice) {
        this.totalSavedPrice = totalSavedPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    public String getSeriesDiffName() {
        return seriesDiffName;
    }

    public void setSeriesDiffName(String seriesDiffName) {
        this.seriesDiffName = seriesDiffName;
    }

    public String getColumnIds() {
        return columnIds;
    }

    public void setColumnIds(String columnIds) {
        this.columnIds = columnIds;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPcHtml() {
        return pcHtml;
    }

    public void setPcHtml(String pcHtml) {
        this.pcHtml = pcHtml;
    }

    public String getPadHtml() {
        return padHtml;
    }

    public void setPadHtml(String padHtml) {
        this.padHtml = padHtml;
    }

    public String getPhoneHtml() {
        return phoneHtml;
    }

    public void setPhoneHtml(String phoneHtml) {
        this.phoneHtml = phoneHtml;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getCertified() {
        return certified;
    }

    public void setCertified(String certified) {
        this.certified = certified;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Returns the held list itself, so edits made through it show up in this bean and in any later
     * parcel.
     */
    public List<ProductItemsBean> getProductItems() {
        return productItems;
    }

    public void setProductItems(List<ProductItemsBean> productItems) {
        this.productItems = productItems;
    }

    public List<PriceRecsBean> getPriceRecs() {
        return priceRecs;
    }

    public void setPriceRecs(List<PriceRecsBean> priceRecs) {
        this.priceRecs = priceRecs;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Leaves every reference null and both timestamps 0; getTotalSavedPrice still answers "0".
     */
    public ComboProductBean() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 22 fields in a fixed order that the Parcel constructor repeats exactly;
     * reordering either side shifts every later read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.seriesCode);
        dest.writeString(this.seriesDiffName);
        dest.writeString(this.columnIds);
        dest.writeString(this.price);
        dest.writeString(this.pcHtml);
        dest.writeString(this.padHtml);
        dest.writeString(this.phoneHtml);
        dest.writeString(this.ownerUserId);
        dest.writeString(this.certified);
        dest.writeString(this.published);
        // The two longs sit between strings and must be read with readLong at the same slot, or
        // the following strings decode wrongly.
        dest.writeLong(this.lastModifiedTime);
        dest.writeLong(this.createTime);
        dest.writeString(this.deleted);
        dest.writeString(this.merchantId);
        dest.writeString(this.totalMarketPrice);
        // The raw totalSavedPrice is written, so a null stays null after a round trip and the "0"
        // still comes only from the getter.
        dest.writeString(this.totalSavedPrice);
        dest.writeString(this.totalPrice);
        // writeTypedList writes a count and then each element's own writeToParcel; a null list is
        // written as -1, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.productItems);
        dest.writeTypedList(this.priceRecs);
        dest.writeStringList(this.images);
    }

    protected ComboProductBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.seriesCode = in.readString();
        this.seriesDiffName = in.readString();
        this.columnIds = in.readString();
        this.price = in.readString();
        this.pcHtml = in.readString();
        this.padHtml = in.readString();
        this.phoneHtml = in.readString();
        this.ownerUserId = in.readString();
        this.certified = in.readString();
        this.published = in.readString();
        this.lastModifiedTime = in.readLong();
        this.createTime = in.readLong();
        this.deleted = in.readString();
        this.merchantId = in.readString();
        this.totalMarketPrice = in.readString();
        this.totalSavedPrice = in.readString();
        this.totalPrice = in.readString();
        // Each element is rebuilt through its class's CREATOR, so ProductItemsBean and
        // PriceRecsBean must keep their own write and read orders matched.
        this.productItems = in.createTypedArrayList(ProductItemsBean.CREATOR);
        this.priceRecs = in.createTypedArrayList(PriceRecsBean.CREATOR);
        this.images = in.createStringArrayList();
    }

    /**
     * Android looks up this public static CREATOR to unparcel instances and to allocate arrays of
     * them.
     */
    public static final Parcelable.Creator<ComboProductBean> CREATOR = new Parcelable.Creator<ComboProductBean>() {
        @Override
        public ComboProductBean createFromParcel(Parcel source) {
            return new ComboProductBean(source);
        }

        @Override
        public ComboProductBean[] newArray(int size) {
            return new ComboProductBean[size];
        }
    };
}
