/*
 * Holds a single integer play model value, publicly readable and writable.
 */
package com.cyredex.smart.robot;

public class PlayModel {
    public int model;

    public int getModel() {
        return model;
    }

    public PlayModel(int model) {
        this.model = model;
    }
}
