/*
 * Lets the user pick a province, city and county on NumberPicker wheels built by WheelDialog. The
 * three index fields hold the selection. setSelectedItem sets them before show, addWheels fills
 * each wheel from them, and the wheel listeners update them and reset the levels below to zero.
 * onConfirm rereads the indexes from the wheels and then calls the AddressPickTask.Callback.
 * Out-of-range or null levels become empty lists instead of failing. An empty level shows one
 * blank entry and is reported as null.
 */
package aykj.net.commerce.wheel.picker;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import aykj.net.commerce.wheel.AddressPickTask;
import aykj.net.commerce.wheel.entity.City;
import aykj.net.commerce.wheel.entity.County;
import aykj.net.commerce.wheel.entity.Province;

/**
 * Three linked wheels over the province/city/county tree: turning the province wheel refills the
 * city and county wheels, turning the city wheel refills the county wheel. Confirm reports the
 * selected levels (a hidden county comes as null).
 */
public class AddressPicker extends WheelDialog {

    /**
     * Never null: a null constructor argument becomes an empty list, which makes show report
     * onAddressInitFailed instead of opening.
     */
    private final ArrayList<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private float provinceWeight = 1f;
    private float cityWeight = 1f;
    private float countyWeight = 1f;
    /**
     * Positions of the selection: in provinces, in the selected province's cities, and in the
     * selected city's counties.
     */
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;
    private AddressPickTask.Callback listener;

    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces == null ? new ArrayList<Province>() : provinces;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setColumnWeight(float provinceWeight, float cityWeight, float countyWeight) {
        this.provinceWeight = provinceWeight;
        this.cityWeight = cityWeight;
        this.countyWeight = countyWeight;
    }

    /**
     * Preselects by name; a name that is not found selects the first entry of that level.
     */
    public void setSelectedItem(String province, String city, String county) {
        // Order matters here, since each lower index is searched inside the entry chosen just
        // above it. Example: an unknown province name gives index 0, so the city name is searched
        // among the first province's cities.
        provinceIndex = indexOfProvince(province);
        cityIndex = indexOfCity(citiesOf(provinceIndex), city);
        countyIndex = indexOfCounty(countiesOf(provinceIndex, cityIndex), county);
    }

    public void setOnAddressPickListener(AddressPickTask.Callback listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // With no provinces, the dialog is never built, so addWheels never works on an empty
        // province list.
        if (provinces.isEmpty()) {
            if (listener != null) {
                listener.onAddressInitFailed();
            }
            return;
        }
        super.show();
    }

    @Override
    protected void addWheels(LinearLayout row) {
        // All three wheels are created and filled even when hidden, so the listeners and onConfirm
        // can read them without null checks.
        provinceWheel = newWheel();
        cityWheel = newWheel();
        countyWheel = newWheel();
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getAreaName();
        }
        // fillCities ends by calling fillCounties, so this one call fills both lower wheels from
        // the current indexes.
        fill(provinceWheel, names, provinceIndex);
        fillCities();
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                provinceIndex = newVal;
                // The lower levels go back to their first entry, because the old indexes point
                // into another province's lists.
                cityIndex = 0;
                countyIndex = 0;
                fillCities();
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                cityIndex = newVal;
                countyIndex = 0;
                fillCounties();
            }
        });
        countyWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                countyIndex = newVal;
            }
        });
        // A hidden wheel is only left out of the row. Its value still decides what the wheels
        // below it list.
        if (!hideProvince) {
            row.addView(provinceWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, provinceWeight));
        }
        row.addView(cityWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, cityWeight));
        if (!hideCounty) {
            row.addView(countyWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, countyWeight));
        }
    }

    @Override
    protected void onConfirm() {
        if (listener == null) {
            return;
        }
        // The wheel positions at confirm time are taken as the final selection.
        provinceIndex = provinceWheel.getValue();
        cityIndex = cityWheel.getValue();
        countyIndex = countyWheel.getValue();
        Province province = provinces.get(provinceIndex);
        List<City> cities = citiesOf(provinceIndex);
        // An empty level was filled with one blank entry at value 0, so the index can be past the
        // real list. Such a level is reported as null.
        City city = cityIndex < cities.size() ? cities.get(cityIndex) : null;
        County county = null;
        // While the county wheel is hidden, county stays null whatever that wheel holds.
        if (!hideCounty) {
            List<County> counties = countiesOf(provinceIndex, cityIndex);
            county = countyIndex < counties.size() ? counties.get(countyIndex) : null;
        }
        listener.onAddressPicked(province, city, county);
    }

    /**
     * Rebuilds the city wheel for provinceIndex with cityIndex selected, then cascades to the
     * county wheel.
     */
    private void fillCities() {
        List<City> cities = citiesOf(provinceIndex);
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getAreaName();
        }
        fill(cityWheel, names, cityIndex);
        fillCounties();
    }

    private void fillCounties() {
        List<County> counties = countiesOf(provinceIndex, cityIndex);
        String[] names = new String[counties.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = counties.get(i).getAreaName();
        }
        fill(countyWheel, names, countyIndex);
    }

    private List<City> citiesOf(int p) {
        // Returns a new empty list for an out-of-range index or a null city list, so callers can
        // always call size() and loop.
        if (p < 0 || p >= provinces.size() || provinces.get(p).getCities() == null) {
            return new ArrayList<>();
        }
        return provinces.get(p).getCities();
    }

    private List<County> countiesOf(int p, int c) {
        List<City> cities = citiesOf(p);
        // The same rule one level down: a bad province or city index, or a null county list, gives
        // a new empty list.
        if (c < 0 || c >= cities.size() || cities.get(c).getCounties() == null) {
            return new ArrayList<>();
        }
        return cities.get(c).getCounties();
    }

    private int indexOfProvince(String name) {
        for (int i = 0; i < provinces.size(); i++) {
            // A null or empty name never matches and falls through to 0. When names repeat, the
            // first match wins.
            if (!TextUtils.isEmpty(name) && TextUtils.equals(name, provinces.get(i).getAreaName())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same rule as indexOfProvince, applied within the given cities.
     */
    private static int indexOfCity(List<City> cities, String name) {
        for (int i = 0; i < cities.size(); i++) {
            if (!TextUtils.isEmpty(name) && TextUtils.equals(name, cities.get(i).getAreaName())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same rule as indexOfProvince, applied within the given counties.
     */
    private static int indexOfCounty(List<County> counties, String name) {
        for (int i = 0; i < counties.size(); i++) {
            if (!TextUtils.isEmpty(name) && TextUtils.equals(name, counties.get(i).getAreaName())) {
                return i;
            }
        }
        return 0;
    }
}
