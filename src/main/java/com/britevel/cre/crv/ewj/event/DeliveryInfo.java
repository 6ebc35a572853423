/*
 * Carries one delivery flag as a string, fixed at construction with no setter.
 */
package com.britevel.cre.crv.ewj.event;

public class DeliveryInfo {
    private String canDelivery;

    public DeliveryInfo(String canDelivery){
        this.canDelivery = canDelivery;
    }

    public String getCanDelivery(){
        return canDelivery;
    }
}
