/*
 * Shows a province-and-city wheel picker and reports the choice back to a JsCallback as a JSON
 * text. showCityPicker builds a CityConfig, attaches a listener and shows the view; the answer
 * arrives later through the listener, not as a return value. A selection and a cancel both answer
 * with code 0, and a cancel sends empty province and city.
 */
package com.rallero.bss.content.helper;

import android.app.Activity;

import com.dorvevex.rallero.R;
import com.rallero.bss.citypicker.bean.CityBean;
import com.rallero.bss.citypicker.bean.DistrictBean;
import com.rallero.bss.citypicker.bean.ProvinceBean;
import com.rallero.bss.citypicker.citywheel.CityConfig;
import com.rallero.bss.citypicker.listener.CityPickerListener;
import com.rallero.bss.citypicker.style.citypickerview.CityPickerView;
import com.rallero.bss.nativeh5.dsbridge.JsCallback;

public class CityPicker {
    public static void showCityPicker(Activity context, final JsCallback callback) {
        CityPickerView pickerView = new CityPickerView();
        pickerView.init(context);
        CityConfig config = new CityConfig.Builder().setTitleText("选择城市")
                .setVisibleItemCount(3)
                .setDefaultProvince("上海市")
                .setDefaultCity("上海市")
                .setDefaultDistrict("")

                // 是否循环滚动
                .setCyclic(false)
                // 是否显示省市县联动/不联动
                .setLinkage(false)
                // 提示区域是否显示
                .setTipVisible(false)
                // 设置轮子样式
                .setWheelType(CityConfig.WheelType.PRO_CITY)

                .setDefaultProvinceIndex(R.layout.bi)
                .setDefaultCityIndex(R.id.ht)


                .setMaskEnabled(false)

                .build();

        pickerView.setConfig(config);
        pickerView.setListener(new CityPickerListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Only province and city names are sent; district is passed in but never read, and
                // the names are joined into the JSON text by plain string concatenation.
                callback.success("{\"code\":0,\"province\":\"" + province.getName() + "\",\"city\":\"" + city.getName() + "\"}");
            }

            @Override
            public void onCancel() {
                // Cancel still reports code 0, so the page can tell it from a selection only by
                // the empty names.
                callback.success("{\"code\":0,\"province\":\"\",\"city\":\"\"}");
            }
        });
        pickerView.show();
    }
}
