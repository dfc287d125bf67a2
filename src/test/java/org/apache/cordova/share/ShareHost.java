/*
 * Runs Cordova's native side on a Robolectric activity, with the plug-ins declared in plugin.xml.
 * The web view's sendPluginResult is overridden to capture each PluginResult by callback id. exec
 * sends an action to the Share service under a fresh callback id, and result looks that id up
 * afterward.
 */
package org.apache.cordova.share;

import android.util.Xml;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.robolectric.Robolectric;
import org.xmlpull.v1.XmlPullParser;

/**
 * Cordova's part of an app, on Robolectric's device: loads the plug-ins that plugin.xml declares
 * and sends each action through PluginManager.exec, as cordova.exec does.
 */
public class ShareHost {

    private final Map<String, PluginResult> results = new HashMap<String, PluginResult>();
    private final PluginManager pluginManager;
    private int lastCallbackId;

    public ShareHost() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConfigXmlParser config = new ConfigXmlParser();
        XmlPullParser xml = Xml.newPullParser();
        // The path is relative to the working directory, so the tests must run from the folder
        // holding plugin.xml.
        xml.setInput(new FileReader("plugin.xml"));
        config.parse(xml);
        // The override stores results in the map instead of delivering them; a later result for
        // the same id replaces the earlier one.
        CordovaWebViewImpl webView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(activity, config.getPreferences())) {
            @Override
            public void sendPluginResult(PluginResult result, String callbackId) {
                // Where Cordova hands the result back to JavaScript.
                results.put(callbackId, result);
            }
        };
        webView.init(new CordovaInterfaceImpl(activity), config.getPluginEntries(), config.getPreferences());
        pluginManager = webView.getPluginManager();
    }

    /** @return the callback id of the call */
    public String exec(String action, String jsonArgs) {
        // Ids run Share1, Share2 and so on per host, so each call's result is kept apart.
        String callbackId = "Share" + (++lastCallbackId);
        pluginManager.exec("Share", action, callbackId, jsonArgs);
        return callbackId;
    }

    /** @return what reached JavaScript for the callback id, or null when nothing did */
    public PluginResult result(String callbackId) {
        return results.get(callbackId);
    }
}
