/*
 * Parcelable holder for one sub-product of a bundle, so it can travel between Android components
 * in Intents or Bundles. writeToParcel writes the nine fields in a fixed order, and the Parcel
 * constructor reads them back in exactly that order. CREATOR is how Android reaches that
 * constructor. A field added to one method must go into the other at the same position, or every
 * later value is read into the wrong field.
 */
package com.britevel.cre.crv.ewj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 组合商品中的子商品
 */
public class ProductItemsBean implements Parcelable {
    private String productId;
    private String name;
    private String sellingPoint;
    private String logo;
    /**
     * Prices are kept as strings and carried through the parcel unchanged.
     */
    private String price;
    private String marketPrice;
    private String memberPrice;
    private int num;
    private List<String> skuIds;

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public ProductItemsBean() {
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<String> getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(List<String> skuIds) {
        this.skuIds = skuIds;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeString(this.name);
        dest.writeString(this.sellingPoint);
        dest.writeString(this.logo);
        dest.writeString(this.price);
        dest.writeString(this.marketPrice);
        dest.writeString(this.memberPrice);
        dest.writeInt(this.num);
        // A null list is written as a marker and comes back as null from createStringArrayList. A
        // non-null list comes back as a new ArrayList, not the original object.
        dest.writeStringList(this.skuIds);
    }

    /**
     * Protected and reached through CREATOR. Each read must match the write order in
     * writeToParcel.
     */
    protected ProductItemsBean(Parcel in) {
        this.productId = in.readString();
        this.name = in.readString();
        this.sellingPoint = in.readString();
        this.logo = in.readString();
        this.price = in.readString();
        this.marketPrice = in.readString();
        this.memberPrice = in.readString();
        this.num = in.readInt();
        this.skuIds = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ProductItemsBean> CREATOR = new Parcelable.Creator<ProductItemsBean>() {
        @Override
        public ProductItemsBean createFromParcel(Parcel source) {
            return new ProductItemsBean(source);
        }

        @Override
        public ProductItemsBean[] newArray(int size) {
            return new ProductItemsBean[size];
        }
    };
}
