package com.britevel.cre.crv.lib.request;

/**
 * 用于区分业务编码
 */
public interface IName {

	/**
	 * 客户端的业务前缀
	 *
	 * @return String该业务的标志
	 */
	String fetchUrl();

	/**
	 * 客户端的业务后缀 -- 使用GET提交时使用
	 *
	 * @return String该业务的标志
	 */
	String fetchGet();

	/**
	 * 客户端的业务后缀 -- 使用POST提交时使用
	 *
	 * @return String该业务的标志
	 */
	String fetchPost();

}
