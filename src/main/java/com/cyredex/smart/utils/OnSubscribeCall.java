/*
 * An abstract RxJava ObservableOnSubscribe that carries one value set at construction; getT reads
 * it, setT replaces it, and subclasses supply subscribe.
 */
package com.cyredex.smart.utils;

import io.reactivex.ObservableOnSubscribe;

public abstract class OnSubscribeCall<C> implements ObservableOnSubscribe<C> {

   private C value;

    public OnSubscribeCall(C value) {
        setT(value);
    }

    public C getT() {
        return value;
    }

    public void setT(C value) {
        this.value = value;
    }
}
