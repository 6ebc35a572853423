/*
 * Keeps a list of TaskObserver objects, with no duplicates and no nulls, and passes a BaseResponse
 * to them. notifyObserver targets one registered observer directly and ignores the changed flag,
 * while notifyObservers reaches all of them only after setChanged.
 */
package com.britevel.cre.crv.lib.netmanager.task;

import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;

import java.util.Vector;

/**
 * 观察对象,当该对象有变化时，通知观察者，在此仅用该接口的部份功能。
 */
public class TaskObservable {
	private boolean changed = false;
	private Vector<TaskObserver> observers;
    public TaskObservable() {
        observers = new Vector();
    }
    public synchronized void addObserver(TaskObserver o) {
        if (o == null) {
            throw new NullPointerException();
        }
        if (!observers.contains(o)) {
            observers.addElement(o);
        }
    }
    public synchronized void deleteObserver(TaskObserver o) {
        observers.removeElement(o);
    }
    public void notifyObservers(){
        notifyObservers(null);
    }
    public void notifyObserver(TaskObserver observer,BaseResponse handler){
        // An observer that was never added, or a null handler, is skipped without any call.
        if (observers.contains(observer) && handler != null) {
            observer.update(this, handler);
        }
    }
    /**
     * Broadcasts only while changed is set by setChanged. The list is copied under the lock and the
     * flag cleared, then observers are called outside the lock, newest first.
     */
    public void notifyObservers(BaseResponse handler){
        Object[] arrLocal;       
        synchronized (this) {
            if (!changed)
                return;
            // The snapshot lets an observer add or remove observers inside update without
            // affecting this round.
            arrLocal = observers.toArray();
            clearChanged();
        }       
        for (int i = arrLocal.length-1; i>=0; i--){
            ((TaskObserver)arrLocal[i]).update(this, handler);
        }
    }
    public synchronized void deleteObservers() {
        observers.removeAllElements();
    }
    protected synchronized void setChanged() {
        changed = true;
    }
    protected synchronized void clearChanged() {
        changed = false;
    }
    public synchronized boolean hasChanged() {
        return changed;
    }
    public synchronized int countObservers() {
        return observers.size();
    }
}
