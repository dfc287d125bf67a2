// Stand-in for ShareSDK's WeChat platform.
package cn.sharesdk.wechat.friends;

/**
 * Unlike ShareSDK's Wechat, this stub does not extend Platform and holds only NAME.
 */
public class Wechat {

    public static final String NAME = "Wechat";
}
