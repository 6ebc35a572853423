/*
 * Pairs an int index with a label in public, mutable fields.
 */
package com.britevel.cre.crv.ewj.event;

public class IdName {
    public int index;
    public String label;

    public IdName(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
