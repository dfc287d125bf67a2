// Stand-in for ShareSDK's share menu, a service that no registry here serves.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setAddress(String address) { params.put("address", address); }
    public void setTitle(String title) { params.put("title", title); }
    public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }
    public void setText(String text) { params.put("text", text); }
    public void setImagePath(String imagePath) { params.put("imagePath", imagePath); }
    public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }
    public void setUrl(String url) { params.put("url", url); }
    public void setSite(String site) { params.put("site", site); }
    public void setSiteUrl(String siteUrl) { params.put("siteUrl", siteUrl); }
    public void setSilent(boolean silent) { params.put("silent", silent); }
    public void setPlatform(String platform) { this.platform = platform; }
    public void setCallback(PlatformActionListener callback) { this.callback = callback; }
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback cb) { this.customizeCallback = cb; }

    /**
     * Stands for the user's pick in the share menu: the platform set, else WeChat, shares what was
     * set, and succeeds only when an account is signed in to it.
     */
    public void show(Context context) {
        Platform target = ShareSDK.getPlatform(platform != null ? platform : Wechat.NAME);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        // Only a stored account decides the outcome and nothing is sent anywhere, whereas
        // ShareSDK's OnekeyShare shares over the network.
        if (target.getDb().exportData() != null) {
            callback.onComplete(target, Platform.ACTION_SHARE, new HashMap<String, Object>());
        } else {
            callback.onError(target, Platform.ACTION_SHARE, new IllegalStateException("no account signed in to " + target.getName()));
        }
    }
}
