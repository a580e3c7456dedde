/*
 * Loads province data from assets and shows a bottom dialog of NumberPicker wheels. The dialog
 * returns the chosen province, the chosen city and that city's first district to a
 * CityPickerListener. The order of calls is init, then setConfig, then show: show reads both the
 * loaded data and the config, and fillCities reads the province wheel's current value. When the
 * province wheel turns, the city wheel is refilled from index 0. Only the first fill honours the
 * configured default city.
 */
package com.rallero.bss.citypicker.style.citypickerview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.rallero.bss.citypicker.bean.CityBean;
import com.rallero.bss.citypicker.bean.DistrictBean;
import com.rallero.bss.citypicker.bean.ProvinceBean;
import com.rallero.bss.citypicker.citywheel.CityConfig;
import com.rallero.bss.citypicker.citywheel.CityDataLoader;
import com.rallero.bss.citypicker.listener.CityPickerListener;

import java.util.List;

/**
 * A province/city wheel in a bottom dialog: one wheel for provinces and, unless the wheel type is
 * PRO, one for the cities of the chosen province. Starts on the configured default names.
 */
public class CityPickerView {
    private Activity activity;
    private CityConfig config;
    private CityPickerListener listener;
    /**
     * Holds the parsed province tree; show and fillCities both index into getProvinces() by wheel
     * position, so the wheels and this list must stay in step.
     */
    private final CityDataLoader loader = new CityDataLoader();
    private Dialog dialog;
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;

    /**
     * Loads the data synchronously; show gives up silently if this left no provinces.
     */
    public void init(Activity activity) {
        this.activity = activity;
        loader.loadFromAssets(activity);
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setListener(CityPickerListener listener) {
        this.listener = listener;
    }

    /**
     * With no provinces nothing is shown and the listener is never called, not even onCancel.
     */
    public void show() {
        List<ProvinceBean> provinces = loader.getProvinces();
        if (provinces == null || provinces.isEmpty()) {
            return;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        Button confirm = new Button(activity);
        confirm.setText("确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        provinceWheel = new NumberPicker(activity);
        String[] names = new String[provinces.size()];
        // Stays 0 when no name equals the default province, and the last matching name wins; e.g.
        // a default that matches no name starts the wheel on the first province.
        int start = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
            if (names[i].equals(config.getDefaultProvince())) {
                start = i;
            }
        }
        // The names are set before the range; min 0 and max length-1 make wheel value i equal list
        // index i, which confirm and fillCities rely on.
        provinceWheel.setDisplayedValues(names);
        provinceWheel.setMinValue(0);
        provinceWheel.setMaxValue(names.length - 1);
        provinceWheel.setWrapSelectorWheel(config.isCyclic());
        provinceWheel.setValue(start);
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, -2, 1));
        if (config.getWheelType() != CityConfig.WheelType.PRO) {
            cityWheel = new NumberPicker(activity);
            cityWheel.setWrapSelectorWheel(config.isCyclic());
            // Must run after provinceWheel.setValue(start), because fillCities reads the province
            // from the wheel's current value.
            fillCities(config.getDefaultCity());
            // A user turn passes null, so no name matches and the city wheel restarts at its first
            // entry.
            provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities(null));
            wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(wheels);

        dialog = new Dialog(activity);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Both the back key and the cancel button end here, so onCancel fires once per cancel;
        // confirm uses dismiss, which does not trigger this listener.
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        cancel.setOnClickListener(v -> dialog.cancel());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                ProvinceBean province = provinces.get(provinceWheel.getValue());
                // cityWheel is null only for the PRO wheel type, and then city and district are
                // reported as null.
                CityBean city = cityWheel == null ? null : province.getCities().get(cityWheel.getValue());
                List<DistrictBean> districts = city == null ? null : city.getDistricts();
                // Only the first district of the city is ever reported; a city with no districts
                // gives null.
                listener.onSelected(province, city,
                        districts == null || districts.isEmpty() ? null : districts.get(0));
            }
        });
        dialog.show();
    }

    /**
     * selected is the name to preselect, or null to start at index 0.
     */
    private void fillCities(String selected) {
        List<CityBean> cities = loader.getProvinces().get(provinceWheel.getValue()).getCities();
        String[] names = new String[cities.size()];
        int start = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
            if (names[i].equals(selected)) {
                start = i;
            }
        }
        // Displayed values must fit the range both before and after the swap.
        cityWheel.setDisplayedValues(null);
        // Worked case: going from a province with 10 cities to one with 3. Clearing first avoids a
        // 3-name array meeting the old 0..9 range, and the new names are set only once max is 2.
        cityWheel.setMinValue(0);
        cityWheel.setMaxValue(names.length - 1);
        cityWheel.setDisplayedValues(names);
        cityWheel.setValue(start);
    }
}
