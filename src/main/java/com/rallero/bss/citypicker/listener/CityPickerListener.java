package com.rallero.bss.citypicker.listener;

import com.rallero.bss.citypicker.bean.CityBean;
import com.rallero.bss.citypicker.bean.DistrictBean;
import com.rallero.bss.citypicker.bean.ProvinceBean;

/**
 * Abstract, but with no abstract methods. Both callbacks default to no-ops, so subclasses override
 * only the ones they need.
 */
public abstract class CityPickerListener {

    /**
     * On Selected.
     *
     * @param province selected province
     * @param city     selected city
     * @param district selected region
     */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

    }

    /**
     * On Cancelled.
     */
    public void onCancel() {
    }
}
