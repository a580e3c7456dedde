// Stand-in for the Tanx SDK's display setting (com.alimm.tanx.ui.constant.SettingConfig).
package com.alimm.tanx.ui.constant;

public class SettingConfig {
    public SettingConfig setNightConfig() {
        return this;
    }
}
