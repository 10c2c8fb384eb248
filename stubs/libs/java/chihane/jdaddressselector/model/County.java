// Stand-in for the chihane JDAddressSelector library's chihane.jdaddressselector.model.County
// (library not served): one address level picked in BottomDialog.
package chihane.jdaddressselector.model;

public class County {
    public String name;
}
