/*
 * Models the receiving-address list response: a code and msg, plus data holding one page of
 * addresses and a lastPage flag. The address fields can all be edited through setters except
 * defaultflag, which is only read. Every class here implements Serializable, so a whole response
 * or a single address can be put in an Intent extra or written with AppContext.saveObject.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressEntity implements Serializable {
    /**
     * code and msg have only getters; nothing in this class sets them.
     */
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
        private boolean lastPage;
        private List<ListBean> list;

        public boolean getLastPage() {
            return lastPage;
        }

        /**
         * The list field has no initial value and no setter, so it stays null unless it was filled
         * when the object was built.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * 收货地址；checked / checkIsVisible 只在客户端使用（默认标记、编辑删除按钮是否显示）
         */
        public static class ListBean implements Serializable {
            private String id;
            private String province;
            private String city;
            private String district;
            private String receiver;
            private String mobile;
            private String detail;
            /**
             * defaultflag has no setter, so the default mark shown on screen is changed through
             * checked, not here.
             */
            private String defaultflag;
            /**
             * checked starts false. checkIsVisible is a boxed Boolean that starts false but can be
             * set to null, and unboxing it then throws.
             */
            private boolean checked;
            private Boolean checkIsVisible = false;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getReceiver() {
                return receiver;
            }

            public void setReceiver(String receiver) {
                this.receiver = receiver;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getDefaultflag() {
                return defaultflag;
            }

            public boolean getChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public Boolean getCheckIsVisible() {
                return checkIsVisible;
            }

            public void setCheckIsVisible(Boolean checkIsVisible) {
                this.checkIsVisible = checkIsVisible;
            }
        }
    }
}
