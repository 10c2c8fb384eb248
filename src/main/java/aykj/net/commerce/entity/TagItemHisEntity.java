/*
 * Holds one tag search history entry as a read-only words string.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;

/**
 * 标签搜索历史
 */
public class TagItemHisEntity implements Serializable {
    private String words;

    public String getWords() {
        return words;
    }
}
