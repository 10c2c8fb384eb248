// Stand-in for the chihane JDAddressSelector library's chihane.jdaddressselector.model.City
// (library not served): one address level picked in BottomDialog.
package chihane.jdaddressselector.model;

public class City {
    public String name;
}
