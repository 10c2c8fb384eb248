/*
 * Supplies one bottom tab's title and its selected and unselected icons to FlycoTabLayout through
 * CustomTabEntity. The icons are drawable resource ids fixed at construction.
 */
package aykj.net.commerce.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 底部导航标签：标题、选中图标、未选中图标
 */
public class BottomTabEntity implements CustomTabEntity {
    private String title;
    private int selIcon;
    private int unselIcon;

    public BottomTabEntity(String title, int selIcon, int unselIcon) {
        this.title = title;
        this.selIcon = selIcon;
        this.unselIcon = unselIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselIcon;
    }
}
