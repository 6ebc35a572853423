// Stand-in for the social sign-in SDK's messenger platform : only its name.
package cn.sharesdk.tencent.qq;

public class QQ {

	public static final String NAME = QQ.class.getSimpleName();
}
