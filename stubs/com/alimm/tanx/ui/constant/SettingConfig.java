// Stand-in for the Tanx SDK's display setting (com.alimm.tanx.ui.constant.SettingConfig).
package com.alimm.tanx.ui.constant;

public class SettingConfig {
    public boolean night;

    public SettingConfig setNightConfig() {
        night = true;
        return this;
    }
}
