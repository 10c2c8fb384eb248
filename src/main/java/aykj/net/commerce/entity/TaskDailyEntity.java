/*
 * Holds the status code, the message and the list of TaskChildEntity items for today's tasks. Only
 * the list can be replaced, through setData.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Answer of SCORE_DAILYTASK: today's tasks with their progress.
 */
public class TaskDailyEntity {
    private int code;
    private String msg;
    private List<TaskChildEntity> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<TaskChildEntity> getData() {
        return data;
    }

    public void setData(List<TaskChildEntity> data) {
        this.data = data;
    }
}
