package com.britevel.cre.crv.ewj.activity.myEvaluate;

/**
 * @category 晒图大图浏览（已选的本地图片）
 */
public class ImageZoomActivity extends LookPicActivity {
}
