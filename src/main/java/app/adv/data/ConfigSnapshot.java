package app.adv.data;

import org.json.JSONObject;

/**
 * The cloud slot config as last received, with its version.
 */
public interface ConfigSnapshot {

    JSONObject getConfig();

    long getVersion();
}
