/*
 * Immutable pair of a title string and an icon resource id. The constructor sets both once, and
 * they are read through getters.
 */
package aykj.net.commerce.entity;

/**
 * 工具列表项：标题（页面按标题跳转）与图标资源
 */
public class ToolEntity {
    private String title;
    private int iconRes;

    public ToolEntity(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
