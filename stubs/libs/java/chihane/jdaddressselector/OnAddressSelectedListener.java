// Stand-in for the chihane JDAddressSelector library's
// chihane.jdaddressselector.OnAddressSelectedListener (library not served): told the address
// picked in BottomDialog.
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county, Street street);
}
