// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.CustomTabEntity (library not served):
// one tab of a CommonTabLayout (title and the icons for its selected and unselected looks).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
