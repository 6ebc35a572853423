/*
 * Parcelable holder for an md5 string, a force flag, a ver string, a download URL and two ints,
 * minNo and maxNo, so instances can be passed between Android components through a Parcel.
 */
package com.britevel.cre.crv.ewj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApatchBean implements Parcelable {
    private String md5;
    private boolean force;
    private int minNo;
    private String ver;
    private String downUrl;
    private int maxNo;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public int getMinNo() {
        return minNo;
    }

    public void setMinNo(int minNo) {
        this.minNo = minNo;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getMaxNo() {
        return maxNo;
    }

    public void setMaxNo(int maxNo) {
        this.maxNo = maxNo;
    }

    public ApatchBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.md5);
        // The boolean travels as one byte, 1 for true and 0 for false; the reading constructor
        // treats any nonzero byte as true.
        dest.writeByte(this.force ? (byte) 1 : (byte) 0);
        dest.writeInt(this.minNo);
        dest.writeString(this.ver);
        dest.writeString(this.downUrl);
        dest.writeInt(this.maxNo);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: md5, force, minNo, ver,
     * downUrl, maxNo. A new field must go into the same slot on both sides, or every later value
     * lands in the wrong field.
     */
    protected ApatchBean(Parcel in) {
        this.md5 = in.readString();
        this.force = in.readByte() != 0;
        this.minNo = in.readInt();
        this.ver = in.readString();
        this.downUrl = in.readString();
        this.maxNo = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<ApatchBean> CREATOR = new Parcelable.Creator<ApatchBean>() {
        @Override
        public ApatchBean createFromParcel(Parcel source) {
            return new ApatchBean(source);
        }

        @Override
        public ApatchBean[] newArray(int size) {
            return new ApatchBean[size];
        }
    };
}
