/*
 * Carries one points-rule text as content inside the data wrapper. The rule id is not a field
 * here, so the object itself does not record which rule it holds.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;

/**
 * 积分规则说明（id 1 签到，2 任务）
 */
public class IntegralRuleInfoEntity implements Serializable {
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
        private String content;

        public String getContent() {
            return content;
        }
    }
}
