/*
 * Album record: PhotoBean list, bucket name, separate count and selection flag.
 */
package com.britevel.cre.crv.ewj.bean;

import java.util.List;

public class AlbumBean {
    public int count = 0;
    public List<PhotoBean> imageList;
    public String bucketName;
    public boolean selected = false;
}
