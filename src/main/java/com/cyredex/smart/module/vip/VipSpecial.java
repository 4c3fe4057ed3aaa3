/*
 * Immutable pair of a drawable resource id and a display name for one VIP privilege; both are set
 * only by the constructor.
 */
package com.cyredex.smart.module.vip;

/**
 * One member privilege shown in the VIP grid: its icon (a drawable id) and its name.
 */
public class VipSpecial {
    private int img;
    private String name;

    public VipSpecial(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
