/*
 * Holds a status code, a message and a list of TaskParentEntity groups of point tasks. The class
 * implements Serializable, and the list can be replaced through setData.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 积分任务分组
 */
public class TaskEntity implements Serializable {
    private int code;
    private String msg;
    private List<TaskParentEntity> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<TaskParentEntity> getData() {
        return data;
    }

    public void setData(List<TaskParentEntity> data) {
        this.data = data;
    }
}
