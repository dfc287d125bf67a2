/*
 * Connects JavaScript calls from a Cordova web view to a native share and sign-in library and to
 * the Wechat app. execute sends each action name to a method that reads positional arguments from
 * the JSON array. Each method either resolves the CallbackContext at once or hands it to a
 * listener. That listener resolves it later from the library's complete, error or cancel event.
 * Sharing builds a one-key share menu shown on the plugin's activity, while login and logout act
 * on the Wechat platform object taken from the library.
 */
package org.apache.cordova.share;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Share extends CordovaPlugin {

    /**
     * The host activity from the Cordova interface, used as the Android context for the share menu
     * and the Wechat API.
     */
    private Activity getContext() {
        return this.cordova.getActivity();
    }

    /**
     * Returns true at once because the outcome reaches JavaScript later through callbackContext.
     * The menu opens with no preset platform and silent mode off, so the user picks the target.
     */
    public boolean doShare(final String c_url, final String c_title, final String c_picurl, final String cb, final String c_desc,
                           final CallbackContext callbackContext, final Boolean isOnlyWechat) {
        showOnekeyshare(null, false, c_url, c_title, cb, c_desc, c_picurl, callbackContext, isOnlyWechat);
        return true;
    }

    /**
     * Returns false for an action name not listed here. The two share actions expect five strings
     * in this order: url, title, picture url, cb, description. They differ only in the
     * isOnlyWechat flag.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean ret = false;
        if (action.equals("doShare")) {
            ret = this.doShare(args.getString(0), args.getString(1), args.getString(2), args.getString(3), args.getString(4), callbackContext, false);
        } else if (action.equals("doShareToWeixin")) {
            ret = this.doShare(args.getString(0), args.getString(1), args.getString(2), args.getString(3), args.getString(4), callbackContext, true);
        } else if(action.equals("login")){
            ret = this.login(callbackContext);
        } else if(action.equals("logout")){
            ret = this.logout(callbackContext);
        } else if(action.equals("launchMiniProgram")) {
            // Arguments are the mini program user name, an optional path and an integer mini
            // program type.
            ret = this.launchMiniProgram(args.getString(0), args.getString(1) ,args.getInt(2), callbackContext);
        }
        return ret;
    }

    /**
     * Treats both a Java null and the literal text "null" as missing, so a JSON null passed from
     * JavaScript counts as absent too.
     */
    boolean isNULL(String str){
        if(str == null)
            return true;
        if(str.equals("null"))
            return true;
        return false;
    }

    /**
     * Sends the launch request and resolves the callback with 1 right away. Success therefore
     * means the request was sent, not that the mini program opened.
     */
    public boolean launchMiniProgram(String username, String path, int type, CallbackContext callbackContext){
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username;
        // A missing path leaves req.path at its default.
        if(!isNULL(path))
            req.path = path;
        req.miniprogramType = type;
        api.sendReq(req);
        callbackContext.success(1);
        return true;
    }

    /**
     * Returns true immediately; the callback is settled only when the listener fires. On
     * completion the platform's stored account data is exported as a JSON object for JavaScript.
     * Error and cancel both fail with 0.
     */
    public boolean login(final CallbackContext callbackContext){
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                try {
                    JSONObject object = new JSONObject(platform.getDb().exportData());
                    callbackContext.success(object);
                }
                catch (Exception e){}
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callbackContext.error(0);
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callbackContext.error(0);
            }
        });
        // Starts the request whose outcome fires the listener registered just above, so the
        // listener must be set first.
        weChat.showUser(null);
        return true;
    }

    public boolean logout(final CallbackContext context){
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        // Success is reported with 1 right after the account is removed, without waiting for any
        // result.
        weChat.removeAccount(true);
        context.success(1);
        return true;
    }

    /**
     * A null platform leaves the target to the user's choice in the menu. Wrapping callbackContext
     * in a ShareCallback routes the share result back to JavaScript.
     */
    public void showOnekeyshare(String platform, boolean silent, String c_url, String c_title, String cb, String c_desc, String c_picurl, CallbackContext callbackContext, Boolean isOnlyWechat) {
        OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setAddress("");
        oks.setTitle(c_title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(c_url);
        // text是分享文本
        oks.setText(c_desc);
        // imagePath是图片的本地路径
        oks.setImagePath(null);
        // imageUrl是图片的网络路径
        oks.setImageUrl(c_picurl);
        // url是分享链接
        oks.setUrl(c_url);
        // site是分享此内容的网站名称
        oks.setSite("share.example");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(c_url);
        //设置是否静默
        oks.setSilent(silent);
        if(platform != null){
            oks.setPlatform(platform);
        }

        oks.setCallback(new ShareCallback(callbackContext));
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo(c_url, c_title));

        // 打开分享菜单
        oks.show(getContext());
    }

    /**
     * Keeps the title, and the url behind a source label. onShare leaves paramsToShare unchanged,
     * so each platform gets the values set on the menu.
     */
    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
        public String c_url = "";
        public String c_title = "";

        public ShareContentCustomizeDemo(String url,String title) {
            if(url != null){
                this.c_url=" 原文："+url;
            }
            if(title != null){
                this.c_title=title;
            }
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        }

    }

    /**
     * Resolves the Cordova callback with 1 when a share completes, and fails it with 0 on error or
     * cancel.
     */
    public class ShareCallback implements PlatformActionListener {
        /**
         * Held until exactly one of the three events below settles it.
         */
        private CallbackContext mCallbackContext;

        public ShareCallback(CallbackContext callbackContext) {
            mCallbackContext = callbackContext;
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            System.out.println("-----------success");
            mCallbackContext.success(1);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            System.out.println("-----------error");
            mCallbackContext.error(0);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            System.out.println("-----------cancel");
            mCallbackContext.error(0);
        }
    }

}
