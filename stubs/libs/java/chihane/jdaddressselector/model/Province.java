// Stand-in for the chihane JDAddressSelector library's chihane.jdaddressselector.model.Province
// (library not served): one address level picked in BottomDialog.
package chihane.jdaddressselector.model;

public class Province {
    public String name;
}
