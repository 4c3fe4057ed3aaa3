/*
 * Abstract holder of one value of type T, with doInIOThread and doInUIThread left for subclasses
 * to supply. MyOnSubscribe is an inner ObservableOnSubscribe that carries its own separate value
 * and can only be created through an enclosing task instance.
 */
package com.cyredex.smart.utils;

import io.reactivex.ObservableOnSubscribe;

import org.json.JSONException;

public abstract class CommonRxTask<T> {
    private T t;

    public CommonRxTask(T t) {
        setT(t);
    }

    public CommonRxTask() {

    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public abstract void doInIOThread();

    public abstract void doInUIThread() throws JSONException;

    public abstract class MyOnSubscribe<C> implements ObservableOnSubscribe {
        private C t;

        public MyOnSubscribe(C t) {
            // This calls MyOnSubscribe's own setT, not the one on the enclosing task.
            setT(t);
        }

        public C getT() {
            return t;
        }

        public void setT(C t) {
            this.t = t;
        }
    }
}
