package com.britevel.cre.crv.ewj.request.order;

/**
 * 与 ShareItem 相同
 */
public class ShareListBean extends ShareItem {
}
