/*
 * Shows a province, city and district picker over the region list parsed from the stored user's
 * addr JSON. show parses that list and turns the preset names into starting indexes, and only then
 * opens the base picker, whose makeCenterView builds the wheels from those indexes. provinceIndex,
 * cityIndex and areaIndex are the state shared by the wheel listeners, fillCities, fillAreas,
 * cities, areas and onSubmit. A change on one wheel resets the indexes below it to 0 and refills
 * the lower wheels. onSubmit delivers the items at the current indexes.
 */
package com.albenia.activity.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.albenia.activity.bean.AddrAreaData;
import com.albenia.activity.bean.AddrCityData;
import com.albenia.activity.bean.AddrProvinceData;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.WheelItem;
import cn.qqtheme.framework.picker.WheelPicker;

/**
 * A province / city / district picker over the region list that MainActivity stores on the user
 * (User.addr, the USER_ADDR_URL result). Turning a wheel refills the wheels after it; 确定 hands
 * the three picked items to the listener. With no region list stored yet it only says so.
 */
public class AddrUtil extends WheelPicker {
    /**
     * Starts empty. cities() calls provinces.get(provinceIndex), so makeCenterView and onSubmit
     * need the non-empty list that show sets before it opens the picker.
     */
    private List<AddrProvinceData> provinces = new ArrayList<>();
    private boolean shadowVisible;
    private boolean hideProvince;
    private String selectedProvince, selectedCity, selectedArea;
    /**
     * Indexes into provinces, into the current province's cities and into the current city's
     * areas; fillCities and fillAreas clamp the last two to their lists.
     */
    private int provinceIndex, cityIndex, areaIndex;
    private NumberPicker provinceWheel, cityWheel, areaWheel;
    private OnAddressPickListener onAddressPickListener;

    public AddrUtil(Activity activity) {
        super(activity);
    }

    /** Whether the wheels fade out at their top and bottom. */
    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }

    /** true shows only the city and district wheels, within the selected province. */
    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    /** The names the wheels open on; each matches the first item whose name contains it. */
    public void setSelectedItem(String province, String city, String area) {
        selectedProvince = province;
        selectedCity = city;
        selectedArea = area;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    @Override
    public void show() {
        String addr = CommonUtil.getUser().getAddr();
        // A missing or empty addr string counts as no list, the same as a parse that yields null
        // or an empty list.
        List<AddrProvinceData> list = addr == null || addr.isEmpty() ? null
                : new Gson().<List<AddrProvinceData>>fromJson(addr, new TypeToken<List<AddrProvinceData>>() {
        }.getType());
        // Returning before super.show() means no picker opens and provinces keeps whatever it held
        // before.
        if (list == null || list.isEmpty()) {
            Toast.makeText(activity, "地区数据加载中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        provinces = list;
        // Order matters: cityIndex is looked up in the cities of the province just chosen, and
        // areaIndex in the areas of the city just chosen. A name that matches nothing gives index
        // 0, the first item.
        provinceIndex = indexOf(provinces, selectedProvince);
        cityIndex = indexOf(cities(), selectedCity);
        areaIndex = indexOf(areas(), selectedArea);
        super.show();
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        provinceWheel = wheel(0, provinces.size() - 1, names(provinces));
        provinceWheel.setValue(provinceIndex);
        // The city and area wheels start with a placeholder range; fillCities then sets their real
        // ranges from the current indexes and calls fillAreas in turn.
        cityWheel = wheel(0, 0, null);
        areaWheel = wheel(0, 0, null);
        fillCities();
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                provinceIndex = newVal;
                // The lower indexes are reset before refilling because a city index taken from the
                // old province could lie past the new province's list.
                cityIndex = 0;
                areaIndex = 0;
                fillCities();
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                cityIndex = newVal;
                areaIndex = 0;
                fillAreas();
            }
        });
        areaWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                areaIndex = newVal;
            }
        });
        // A hidden province wheel still keeps the provinceIndex resolved in show, so the city
        // wheel lists that province's cities.
        provinceWheel.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        for (NumberPicker wheel : new NumberPicker[]{provinceWheel, cityWheel, areaWheel}) {
            wheel.setVerticalFadingEdgeEnabled(shadowVisible);
            // Zero width with weight 1 splits the row evenly among the visible wheels: thirds, or
            // halves when the province wheel is gone.
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    @Override
    protected void onSubmit() {
        List<AddrCityData> cities = cities();
        List<AddrAreaData> areas = areas();
        // An empty city or area list has size 0, so index 0 fails the check and nothing is
        // delivered; without a listener nothing happens either.
        if (onAddressPickListener != null && cityIndex < cities.size() && areaIndex < areas.size()) {
            onAddressPickListener.onAddressPicked(provinces.get(provinceIndex), cities.get(cityIndex), areas.get(areaIndex));
        }
    }

    private void fillCities() {
        List<AddrCityData> cities = cities();
        // An empty list still gets the range 0..0, with the single blank label from names().
        setRange(cityWheel, 0, Math.max(0, cities.size() - 1), names(cities));
        // Clamp example: with 5 cities and cityIndex 7, min(7, 4) gives 4; with no cities, max(0,
        // -1) gives 0.
        cityIndex = Math.min(cityIndex, Math.max(0, cities.size() - 1));
        cityWheel.setValue(cityIndex);
        fillAreas();
    }

    private void fillAreas() {
        List<AddrAreaData> areas = areas();
        setRange(areaWheel, 0, Math.max(0, areas.size() - 1), names(areas));
        areaIndex = Math.min(areaIndex, Math.max(0, areas.size() - 1));
        areaWheel.setValue(areaIndex);
    }

    private List<AddrCityData> cities() {
        List<AddrCityData> cities = provinces.get(provinceIndex).getCity();
        return cities == null ? new ArrayList<AddrCityData>() : cities;
    }

    private List<AddrAreaData> areas() {
        List<AddrCityData> cities = cities();
        // A cityIndex past the end of an empty city list gives no areas instead of an exception.
        List<AddrAreaData> areas = cityIndex < cities.size() ? cities.get(cityIndex).getArea() : null;
        return areas == null ? new ArrayList<AddrAreaData>() : areas;
    }

    private static int indexOf(List<? extends WheelItem> items, String name) {
        // A null name skips the search and gives 0. The first item whose name contains the text
        // wins, so "Hai" picks an item named "Haidian".
        for (int i = 0; name != null && i < items.size(); i++) {
            if (items.get(i).getName() != null && items.get(i).getName().contains(name)) return i;
        }
        return 0;
    }

    /** The items' names, or one blank label for an empty wheel. */
    private static String[] names(List<? extends WheelItem> items) {
        // The one blank label keeps an empty wheel's labels in step with its 0..0 range.
        if (items.isEmpty()) return new String[]{""};
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).getName();
        return names;
    }

    public interface OnAddressPickListener {
        void onAddressPicked(AddrProvinceData province, AddrCityData city, AddrAreaData county);
    }
}
