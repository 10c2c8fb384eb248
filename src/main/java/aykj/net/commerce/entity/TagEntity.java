package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Tags for publishing a question (Constant.BBS_TAGLIST): the parent tags with their child tags,
 * and the user's search history.
 */
public class TagEntity implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<TagItemEntity> taglist;
        private List<TagItemHisEntity> hslist;

        public List<TagItemEntity> getTaglist() {
            return taglist;
        }

        public List<TagItemHisEntity> getHslist() {
            return hslist;
        }
    }
}
