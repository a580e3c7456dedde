/*
 * Loads the province–city–district tree from a bundled JSON asset and builds lookup structures
 * over it. loadFromAssets must run before any getter returns data, and the tree itself is the
 * shared state behind every structure. Cities are kept per province name, districts per province
 * plus city name, and single districts per province, city and district name. Per-province lists
 * are aligned by index. The first province, its first city and that city's first district become
 * the initial selection, which callers can then change through the setters.
 */
package com.rallero.bss.citypicker.citywheel;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallero.bss.citypicker.bean.CityBean;
import com.rallero.bss.citypicker.bean.DistrictBean;
import com.rallero.bss.citypicker.bean.ProvinceBean;
import com.rallero.bss.citypicker.util.AssetReader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityDataLoader {

    /**
     * Starts empty but is replaced by the Gson result, which can be null if the asset text is
     * empty.
     */
    private ArrayList<ProvinceBean> provinces = new ArrayList<>();
    /**
     * Stays null until loadFromAssets gets past its empty-data check; then it holds the provinces
     * in the same order.
     */
    private List<ProvinceBean> provinceList;
    /**
     * 所有二级城市列表
     */
    private ArrayList<ArrayList<CityBean>> cityLists;
    /**
     * 所有三级地区列表
     */
    private ArrayList<ArrayList<ArrayList<DistrictBean>>> districtLists;

    /**
     * Keyed by the province name from getName, so a province with a null name is stored under "".
     */
    private Map<String, List<CityBean>> cityMap = new HashMap<>();
    /**
     * Keyed by province name followed directly by city name, with no separator; for example "A"
     * and "B" give "AB".
     */
    private Map<String, List<DistrictBean>> districtsByCity = new HashMap<>();
    /**
     * Keyed by province, city and district names joined with no separator.
     */
    private Map<String, DistrictBean> districtByKey = new HashMap<>();

    /**
     * Stay null when the data is empty; otherwise set to the first entries found while descending
     * the tree.
     */
    private ProvinceBean selectedProvince;
    private CityBean selectedCity;
    private DistrictBean selectedDistrict;


    public ArrayList<ProvinceBean> getProvinces() {
        return provinces;
    }

    public List<ProvinceBean> getProvinceList() {
        return provinceList;
    }

    public ProvinceBean getSelectedProvince() {
        return selectedProvince;
    }

    public void setSelectedProvince(ProvinceBean selectedProvince) {
        this.selectedProvince = selectedProvince;
    }

    public CityBean getSelectedCity() {
        return selectedCity;
    }

    public void setSelectedCity(CityBean selectedCity) {
        this.selectedCity = selectedCity;
    }

    public DistrictBean getSelectedDistrict() {
        return selectedDistrict;
    }

    public void setSelectedDistrict(DistrictBean selectedDistrict) {
        this.selectedDistrict = selectedDistrict;
    }

    public Map<String, List<CityBean>> getCityMap() {
        return cityMap;
    }

    public Map<String, List<DistrictBean>> getDistrictsByCity() {
        return districtsByCity;
    }

    public Map<String, DistrictBean> getDistrictByKey() {
        return districtByKey;
    }

    /**
     * Reads, parses and indexes in one pass. The maps are added to, not rebuilt, so a second call
     * overwrites entries with equal keys and keeps the rest, while cityLists and districtLists are
     * created anew.
     */
    public void loadFromAssets(Context context) {
        String areaData = AssetReader.readAsset(context, "china_city_data.json");
        Type type = new TypeToken<ArrayList<ProvinceBean>>() {}
                .getType();
        // Gson returns null for empty input, which is what AssetReader returns when the asset
        // cannot be read; the check below then stops before anything is indexed.
        provinces = new Gson().fromJson(areaData, type);

        if (provinces == null || provinces.isEmpty()) {
            return;
        }

        cityLists = new ArrayList<>(provinces.size());
        districtLists = new ArrayList<>(provinces.size());

        if (provinces != null && !provinces.isEmpty()) {
            //系统默认显示的省
            selectedProvince = provinces.get(0);
            ArrayList<CityBean> cities = selectedProvince.getCities();
            // The default selection goes one level deeper only while that level's list has
            // entries. A first province with no cities leaves selectedCity and selectedDistrict
            // null.
            if (cities != null && !cities.isEmpty() && cities.size() > 0) {
                //系统默认显示的市
                selectedCity = cities.get(0);

                ArrayList<DistrictBean> districts = selectedCity.getDistricts();
                if (districts != null && !districts.isEmpty() && districts.size() > 0) {
                    //系统默认显示的区域
                    selectedDistrict = districts.get(0);
                }
            }
        }

        provinceList = new ArrayList<>();
        for (int i = 0; i < provinces.size(); i++) {
            //遍历所有省份
            ProvinceBean provinceBean = provinces.get(i);

            //该省的所有市
            ArrayList<CityBean> citys = provinceBean.getCities();
            for (int j = 0; citys != null && j < citys.size(); j++) {
                //遍历所有三级地区列表
                List<DistrictBean> districts = citys.get(j).getDistricts();

                // A city with a null district list gets no entry in either district map, but its
                // null list is still added to districtLists below, so the per-city indices stay
                // aligned.
                if (districts == null) {
                    continue;
                }

                for (int k = 0; k < districts.size(); k++) {
                    DistrictBean area = districts.get(k);
                    // Two districts whose joined names match share one key; the later one replaces
                    // the earlier. Example: province "A", city "B", district "C" is stored under
                    // "ABC".
                    districtByKey.put(provinceBean.getName() + citys.get(j).getName() + districts.get(k).getName(), area);
                }

                districtsByCity.put(provinceBean.getName() + citys.get(j).getName(), districts);
            }

            // Stores the province's own city list, which may be null.
            cityMap.put(provinceBean.getName(), citys);


            // cityLists.get(i) always matches provinces.get(i), even when the value is null.
            cityLists.add(citys);

            //该省的所有区县
            ArrayList<ArrayList<DistrictBean>> districRegionsLists = new ArrayList<>(citys == null ? 0 : citys.size());
            // districtLists.get(i).get(j) holds the districts of city j in province i.
            for (int j = 0; citys != null && j < citys.size(); j++) {
                ArrayList<DistrictBean> districts = citys.get(j).getDistricts();
                districRegionsLists.add(districts);
            }
            // 添加城市县数据
            districtLists.add(districRegionsLists);
            // i always equals provinceList's current size here, so this insert acts as an append
            // and keeps the order of provinces.
            provinceList.add(i, provinces.get(i));
        }
    }


}
