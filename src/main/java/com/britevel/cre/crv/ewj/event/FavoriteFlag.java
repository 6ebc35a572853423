/*
 * Wraps one boolean favourite flag given at construction and read through isHasFav.
 */
package com.britevel.cre.crv.ewj.event;

public class FavoriteFlag {

    boolean hasFav;

    public boolean isHasFav() {
        return hasFav;
    }

    public FavoriteFlag(boolean hasFav) {
        this.hasFav = hasFav;
    }
}
