// Stand-in for the chihane JDAddressSelector library's chihane.jdaddressselector.model.Street
// (library not served): one address level picked in BottomDialog.
package chihane.jdaddressselector.model;

public class Street {
    public String name;
}
