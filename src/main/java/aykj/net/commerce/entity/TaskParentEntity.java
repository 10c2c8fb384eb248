/*
 * Groups a list of TaskChildEntity rows under a task name and exposes them through the group-bean
 * interface of the expandable recycler adapter library. The child count, the expandable flag and
 * child lookup all read the same taskList, so whatever list was last stored decides all three.
 */
package aykj.net.commerce.entity;

import android.support.annotation.NonNull;

import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.List;

public class TaskParentEntity implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<TaskChildEntity> {

    /**
     * Null until setTaskName is called; the constructor does not set it.
     */
    private String taskName;//任务名
    private List<TaskChildEntity> taskList;

    public List<TaskChildEntity> getTaskList() {
        return taskList;
    }

    /**
     * Replaces the list that backs all three interface methods, which all call methods on it. The
     * value passed must therefore not be null.
     */
    public void setTaskList(List<TaskChildEntity> taskList) {
        this.taskList = taskList;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list change the
     * children reported here.
     */
    public TaskParentEntity(@NonNull List<TaskChildEntity> list) {
        taskList = list;
    }

    @Override
    public int getChildCount() {
        // Always the current size of taskList, so it is 0 for an empty list.
        return taskList.size();
    }

    @Override
    public boolean isExpandable() {
        // Derived from getChildCount, so a group with an empty list is reported as not expandable.
        return getChildCount() > 0;
    }

    @Override
    public TaskChildEntity getChildAt(int index) {
        // Indexes at or past the end return null instead of throwing. With three children, index 1
        // returns the second row, while index 3 gives 3 <= 3 and returns null. A negative index
        // fails that test and reaches taskList.get, which throws IndexOutOfBoundsException.
        return taskList.size() <= index ? null : taskList.get(index);
    }
}
