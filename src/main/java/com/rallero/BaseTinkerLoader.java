/*
 * Gates patch loading on the stored privacy-consent flag: the standard loader runs only when
 * GlobalProvider holds "1", and otherwise an empty Intent is returned as the load result and no
 * patch is loaded.
 */
package com.rallero;

import android.content.Intent;

import com.rallero.common.provider.GlobalProvider;
import com.tencent.tinker.loader.TinkerLoader;
import com.tencent.tinker.loader.app.TinkerApplication;

public class BaseTinkerLoader extends TinkerLoader {

    @Override
    public Intent tryLoad(TinkerApplication manager) {
        if ("1".equals(GlobalProvider.getValue(manager, "key_agree_privacy_policy", ""))) {
            return super.tryLoad(manager);//继续执行热更新逻辑
        } else {
            return new Intent();//不执行热更新逻辑
        }
    }

}
