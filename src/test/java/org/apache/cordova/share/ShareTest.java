/*
 * Robolectric checks of the Share plug-in's results: success is OK with "1" and failure is ERROR
 * with "0". Each test gets a new host, and setUp stores an account on the Wechat platform. That
 * platform object lasts for the whole process, so this import is what resets the account between
 * tests.
 */
package org.apache.cordova.share;

import static org.junit.Assert.assertEquals;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Five string arguments shared by both share actions.
     */
    private static final String SHARE_ARGS = "[\"https://example.org\", \"T\", \"https://example.org/p.png\", \"cb\", \"D\"]";

    private ShareHost host;

    @Before
    public void setUp() throws Exception {
        host = new ShareHost();
        ShareSDK.getPlatform(Wechat.NAME).getDb().importData("{\"openid\":\"o-1\",\"nickname\":\"Ada\"}");
    }

    private PluginResult send(String action, String args) {
        return host.result(host.exec(action, args));
    }

    private static void assertResult(PluginResult.Status status, String message, PluginResult result) {
        // PluginResult holds the status as an int, so the test compares the enum's ordinal.
        assertEquals(status.ordinal(), result.getStatus());
        assertEquals(message, result.getMessage());
    }

    @Test
    public void loginGivesTheAccountData() throws Exception {
        PluginResult result = send("login", "[]");
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
        assertEquals("Ada", new JSONObject(result.getMessage()).getString("nickname"));
    }

    @Test
    public void doShareCompletesWithOne() {
        assertResult(PluginResult.Status.OK, "1", send("doShare", SHARE_ARGS));
    }

    @Test
    public void doShareToWeixinCompletesWithOne() {
        assertResult(PluginResult.Status.OK, "1", send("doShareToWeixin", SHARE_ARGS));
    }

    @Test
    public void logoutForgetsTheAccount() {
        assertResult(PluginResult.Status.OK, "1", send("logout", "[]"));
        // After logout, login finds no account and fails.
        assertResult(PluginResult.Status.ERROR, "0", send("login", "[]"));
    }

    @Test
    public void launchMiniProgramSucceedsOnceHandedOn() {
        // A null path and a numeric type still succeed once the request is handed on.
        assertResult(PluginResult.Status.OK, "1", send("launchMiniProgram", "[\"gh_example\", null, 2]"));
    }

    @Test
    public void withoutAccountLoginAndShareFailWithZero() {
        // Clears the account that setUp stored, for this test only.
        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
        assertResult(PluginResult.Status.ERROR, "0", send("login", "[]"));
        assertResult(PluginResult.Status.ERROR, "0", send("doShare", SHARE_ARGS));
        assertResult(PluginResult.Status.ERROR, "0", send("doShareToWeixin", SHARE_ARGS));
    }

    @Test
    public void nonNumericMiniProgramTypeIsAJsonException() {
        // A type that is not a number makes the plug-in report JSON_EXCEPTION.
        assertEquals(PluginResult.Status.JSON_EXCEPTION.ordinal(), send("launchMiniProgram", "[\"gh_example\", \"p\", \"x\"]").getStatus());
    }
}
