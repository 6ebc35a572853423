/*
 * Describes one unit of work for TaskManager: the task payload, its action type, an int tag used
 * to find or cancel it, progress and size counters, and a priority that defaults to NORMAL. The
 * taskItem overloads set fields on the receiver and return it, so calls chain. Because they change
 * the receiver, every call made through getTaskItem() changes the same shared object.
 * TaskManager's PriorityQueue orders items with compareTo, and TaskManager picks a handler from
 * the item's type.
 */
package com.britevel.cre.crv.lib.netmanager;

import com.britevel.cre.crv.lib.netmanager.TaskEnum.TaskActionType;
import com.britevel.cre.crv.lib.netmanager.TaskEnum.TaskPriority;
import com.britevel.cre.crv.lib.netmanager.e.BaseTask;

import static com.britevel.cre.crv.lib.netmanager.TaskEnum.TaskActionType.IMG;
import static com.britevel.cre.crv.lib.netmanager.TaskEnum.TaskActionType.NET;
import static com.britevel.cre.crv.lib.netmanager.TaskEnum.TaskPriority.HIGH;
import static com.britevel.cre.crv.lib.netmanager.TaskEnum.TaskPriority.NORMAL;

public class TaskItem implements Comparable<TaskItem> {
    // Shared instance that getTaskItem() returns
    private static TaskItem instance = new  TaskItem();
    public static TaskItem getTaskItem()
    {
        return instance;
    }

    private BaseTask task;
    private TaskActionType type;
    private int tag;
    private int progress;
    private int totalSize;
    private TaskPriority priority = NORMAL;

    /**
     * Leaves type, task and tag unset, and priority starts as NORMAL from its initializer.
     */
    public TaskItem() {
        progress = 0;
    }

    /**
     * The builders fill in and return this item.
     */
    public TaskItem taskItem(TaskActionType type, int tag) {
        // Sets only type and tag; the task and priority keep whatever the item held before.
        this.type = type;
        this.tag = tag;
        return this;
    }

    public TaskItem taskItem(TaskActionType type, BaseTask task, int tag) {
        this.type = type;
        this.tag = tag;
        this.task = task;
        // Image tasks get HIGH; other types keep the priority this item already holds.
        if(type.equals(IMG)) this.priority = HIGH;
        return  this;
    }

    public TaskItem taskItem(TaskActionType type, TaskPriority priority, BaseTask task, int tag) {
        this.type = type;
        this.tag = tag;
        this.priority = priority;
        this.task = task;
        return  this;
    }

    /**
     * Shortcut for network work: the type is always NET and the priority is left unchanged.
     */
    public TaskItem taskItem(BaseTask task,int tag) {
        this.type = NET;
        this.tag = tag;
        this.task = task;
        return this;
    }

    public BaseTask getTask() {
        return task;
    }

    public void setTask(BaseTask task) {
        this.task = task;
    }

    public TaskActionType getType() {
        return type;
    }

    public void setType(TaskActionType type) {
        this.type = type;
    }

    public int getTaskTag() {
        return tag;
    }

    public void setTaskTag(int tag) {
        this.tag = tag;
    }

    public int getProgresss() {
        return progress;
    }

    public void setProgresss(int progress) {
        this.progress = progress;
    }

    public int getTotolSize() {
        return totalSize;
    }

    public void setTotolSize(int totolSize) {
        this.totalSize = totolSize;
    }

    public TaskPriority getPriority() {
        return priority;
    }

    public void setPriority(TaskPriority priority) {
        this.priority = priority;
    }

    // Higher priority values come first in the queue
    @Override
    public int compareTo(TaskItem another) {
        // Example: if this item is HIGH (8) and the other is NORMAL (5), the result is 5 - 8 = -3,
        // so this item sorts first. Values run from 1 to 10, so the subtraction cannot overflow.
        return another.getPriority().value - priority.value;
    }
}
