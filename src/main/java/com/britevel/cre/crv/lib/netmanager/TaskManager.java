/*
 * Singleton that schedules TaskItems. addTask puts a new item into a static priority queue, and
 * enqueue drains that queue at once, passing each polled item to the handler cached for its action
 * type. Queued items are matched either by identity or by tag. The delete and setPriority variants
 * act only on what is still queued, and deleteTask(int) also cancels the tag in OkHttpUtils.
 * getInstance is synchronized; the other methods are not.
 */
package com.britevel.cre.crv.lib.netmanager;

import com.britevel.cre.crv.lib.netmanager.TaskEnum.TaskActionType;
import com.britevel.cre.crv.lib.netmanager.TaskEnum.TaskPriority;
import com.britevel.cre.crv.lib.netmanager.e.ImageTask;
import com.britevel.cre.crv.lib.netmanager.handler.ImageTaskHandler;
import com.britevel.cre.crv.lib.netmanager.handler.NetTaskHandler;
import com.britevel.cre.crv.lib.netmanager.handler.TaskHandler;
import com.britevel.cre.crv.lib.netmanager.okhttputils.OkHttpUtils;
import com.britevel.cre.crv.lib.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;

import static com.britevel.cre.crv.lib.netmanager.TaskEnum.TaskActionType.IMG;
import static com.britevel.cre.crv.lib.netmanager.TaskEnum.TaskPriority.LOW;
import static com.britevel.cre.crv.lib.netmanager.TaskEnum.TaskPriority.NORMAL;

public class TaskManager {
    private static TaskManager instance;
    /**
     * The queue is static, so every TaskManager shares it. PriorityQueue orders it with
     * TaskItem.compareTo, so poll returns the highest priority value first.
     */
    private static Queue<TaskItem> taskQueue = new PriorityQueue<TaskItem>();

    private Map<TaskActionType, TaskHandler> handlers = new HashMap<TaskActionType, TaskHandler>();
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public TaskItem hasTask(int tag)
    {
        return findTask(tag);
    }

    public void addTask(TaskItem item) {
        if(item == null) return;
        LogUtils.d("TasksManager", "add Task type: [ " + item.getType() + " ]tag: ["+item.getTaskTag()+" ]");
        // IMG items carry an ImageTask; the cast here serves only to log its URI.
        if(item.getType().equals(IMG)){
           ImageTask task = (ImageTask) item.getTask();
            LogUtils.d("TasksManager","img url: "+task.uri);
        }
        if (taskQueue == null) {
            taskQueue = new PriorityQueue<TaskItem>();
        }
        // contains uses equals, which TaskItem does not override, so only the same object matches.
        // Adding an item that is already queued at LOW raises it to NORMAL instead of queuing it
        // twice.
        if(taskQueue.contains(item) && item.getPriority() == LOW) {
            setPriority(item, NORMAL);
        }else if(!taskQueue.contains(item)) {
            enqueue(item);
            // Demote the remaining normal-priority tasks
            for(TaskItem i : taskQueue) {
                if(i.getPriority() == NORMAL) setPriority(i, LOW);
            }
        }
    }

    /**
     * The add is followed at once by a full drain, so the new item and anything else queued are
     * executed before enqueue returns.
     */
    protected void enqueue(TaskItem item) {
        taskQueue.add(item);
        drainQueue();
    }

    private void drainQueue() {
        while (!taskQueue.isEmpty()) {
            // Each poll takes the highest remaining priority: with a HIGH and a NORMAL item
            // queued, the HIGH one runs first. The loop ends only when the queue is empty.
            execute(taskQueue.poll());
        }
    }

    /**
     * Removes this exact object if it is queued; nothing is cancelled in OkHttpUtils.
     */
    public void deleteTask(TaskItem task) {
        if (taskQueue.isEmpty()) {
            return;
        }
        if (taskQueue.contains(task)) {
            taskQueue.remove(task);
        }
    }

    public void deleteTask(int tag) {
        try {
            if (taskQueue.isEmpty()) {
                // With nothing queued, the tag goes straight to OkHttpUtils.cancelTag.
                OkHttpUtils.getInstance().cancelTag(tag);
                return ;
            }
            Iterator<TaskItem> iterator = taskQueue.iterator();
            while (iterator.hasNext()) {
                TaskItem item = iterator.next();
                if (item.getTaskTag() == tag) {
                    try {
                        // Only the first item with this tag is handled: its handler's deleteInvoke
                        // runs, then cancelTag, then the item is removed from the queue.
                        getHandler(item.getType()).deleteInvoke(item.getTaskTag());
                        OkHttpUtils.getInstance().cancelTag(item.getTaskTag());
                        taskQueue.remove(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning right after the remove stops the iteration, so the iterator never
                    // advances after the queue has changed under it. A tag with no match in a
                    // non-empty queue does nothing.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void execute(TaskItem item) {
        if(item != null){
            try {
                TaskHandler handler = getHandler(item.getType());
                // Types without a handler are skipped. Exceptions from the handler are printed and
                // swallowed, so drainQueue moves on to the next item.
                if(handler != null) handler.invokeRequest(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected TaskHandler getHandler(TaskActionType type) {
        TaskHandler handler = handlers.get(type);
        // Handlers are created on first use and cached. Only NET and IMG get one; UPLOAD and
        // DOWNLOAD return null.
        if (handler == null) {
            if (type == TaskActionType.NET) {
                handler = new NetTaskHandler();
                handlers.put(TaskActionType.NET, handler);
            } else if (type == TaskActionType.IMG) {
                handler = new ImageTaskHandler();
                handlers.put(TaskActionType.IMG, handler);
            }
        }
        return handler;
    }

    /**
     * Linear scan that returns the first item whose tag matches, or null; an exception is printed
     * and also gives null.
     */
    protected TaskItem findTask(int tag) {
        try {
            Iterator<TaskItem> iterator = taskQueue.iterator();
            while (iterator.hasNext()) {
                TaskItem item = iterator.next();
                if (item.getTaskTag() == tag) {
                    return item;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteTask(TaskActionType type) {
        if (taskQueue.isEmpty()) {
            return;
        }
        Iterator<TaskItem> iterator = taskQueue.iterator();
        while (iterator.hasNext()) {
            TaskItem item = iterator.next();
            if (item.getType() == type) {
                // iterator.remove keeps the iteration valid, so every item of this type is removed
                // in one pass.
                iterator.remove();
            }
        }
    }

    /**
     * Drops queued items only; no handler or OkHttpUtils cancel is called.
     */
    public void clearTask() {
        if (taskQueue.isEmpty()) {
            return;
        } else {
            taskQueue.clear();
        }
    }

    public void setPriority(TaskItem task, TaskPriority priority) {
        if(task == null || taskQueue == null) return;
        if(taskQueue.contains(task)) {
            task.setPriority(priority);
        }
    }

    public void setPriority(TaskActionType type, TaskPriority priority) {
        if(taskQueue != null) {
            for(TaskItem item : taskQueue) {
                if(item.getType().equals(type)) {
                    item.setPriority(priority);
                }
            }
        }
    }

    /**
     * Unlike deleteTask(int), which stops at the first match, this changes every queued item with
     * the tag.
     */
    public void setPriority(int tag, TaskPriority priority) {
        if(taskQueue != null) {
            for(TaskItem item : taskQueue) {
                if(item.getTaskTag() == tag) {
                    item.setPriority(priority);
                }
            }
        }
    }
}
