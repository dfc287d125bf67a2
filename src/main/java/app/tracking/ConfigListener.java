/*
 * Callback handed a ConfigSnapshot, so a listener reacts to one consistent read of the config.
 */
package app.tracking;

/**
 * Told of the latest tracking config.
 */
public interface ConfigListener {

    void onConfigChanged(ConfigManager.ConfigSnapshot config);
}
