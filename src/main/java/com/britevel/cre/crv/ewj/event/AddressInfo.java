/*
 * Holds a street address together with province, city and district ids, all as strings. The
 * constructor sets all four values together, and each one can be replaced later through its
 * setter. Nothing checks the values, so null or empty strings pass straight through.
 */
package com.britevel.cre.crv.ewj.event;

public class AddressInfo {
    private String address;
    private String proviceId;
    private String cityId;
    private String districId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProviceId() {
        return proviceId;
    }

    public void setProviceId(String proviceId) {
        this.proviceId = proviceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistricId() {
        return districId;
    }

    public void setDistricId(String districId) {
        this.districId = districId;
    }

    public AddressInfo(String add, String pro, String cit, String dis){
        address = add;
        proviceId = pro;
        cityId = cit;
        districId = dis;
    }
}
