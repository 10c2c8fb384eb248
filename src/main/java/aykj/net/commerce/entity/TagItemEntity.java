/*
 * Describes one question tag with its text, picture string and selection flag. A parent tag nests
 * its child tags in tcList, which uses this same class, so the type itself does not limit how deep
 * the tags nest.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 问答标签：父标签带子标签 tcList，select 为界面选中状态
 */
public class TagItemEntity implements Serializable {
    private String text;
    private String pic;
    /**
     * The select flag starts as false and is changed only through setSelect.
     */
    private boolean select;
    private List<TagItemEntity> tcList;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<TagItemEntity> getTcList() {
        return tcList;
    }
}
