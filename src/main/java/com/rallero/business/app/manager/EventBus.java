/*
 * Process-wide singleton Observable that turns an int code or an AppEvent into a notification for
 * every registered Observer, sent from a Runnable posted through MainHandler.
 */
package com.rallero.business.app.manager;

import java.util.Observable;

import com.rallero.business.app.event.AppEvent;
import com.rallero.lib.common.utils.MainHandler;

public class EventBus extends Observable {
    private static volatile EventBus instance;

    private EventBus() {
    }

    /**
     * Double-checked locking on the volatile field creates exactly one instance even when threads
     * call this at the same time.
     */
    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }

        return instance;
    }

    /**
     *  发送全局事件
     */
    public void postCode(int code) {
        AppEvent event = new AppEvent();
        event.setCode(code);
        postEvent(event);
    }

    public void postEvent(final AppEvent event) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Observable delivers nothing unless setChanged was called first, and
                // notifyObservers resets the flag, so each post must set it again.
                setChanged();//标记此观察对象数据已经改变了
                notifyObservers(event);//通知该对象的所有观察者该对象的数据已经更改
            }
        });
    }
}
