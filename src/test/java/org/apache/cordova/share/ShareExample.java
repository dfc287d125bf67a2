/*
 * Prints the result of each Share plug-in action sent through ShareHost. It covers login before
 * and after an account is stored on the Wechat platform, both share actions, logout, and
 * launchMiniProgram with a numeric and then a text type.
 */
package org.apache.cordova.share;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sends each action of the Share plug-in as a Cordova app's JavaScript does and prints each result.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareExample {

    private ShareHost host;

    @Test
    public void run() throws Exception {
        host = new ShareHost();
        String share = "[\"https://example.org/a\", \"Title\", \"https://example.org/a.png\", \"cb\", \"Description\"]";
        send("login", "[]");
        System.out.println("(signing an account in to the ShareSDK stand-in)");
        // Stores the account data that login reports and that the share actions require.
        ShareSDK.getPlatform(Wechat.NAME).getDb().importData("{\"nickname\":\"Ada\",\"openid\":\"o-123\"}");
        send("login", "[]");
        send("doShare", share);
        send("doShareToWeixin", share);
        send("logout", "[]");
        send("launchMiniProgram", "[\"gh_example\", \"pages/index\", 0]");
        // A text type here, as ShareTest shows, gives JSON_EXCEPTION.
        send("launchMiniProgram", "[\"gh_example\", \"pages/index\", \"release\"]");
    }

    private void send(String action, String args) {
        String callbackId = host.exec(action, args);
        PluginResult result = host.result(callbackId);
        System.out.println(action + " " + args + " -> " + (result == null ? "no result"
                : callbackId + " " + PluginResult.Status.values()[result.getStatus()] + " " + result.getMessage()));
    }
}
