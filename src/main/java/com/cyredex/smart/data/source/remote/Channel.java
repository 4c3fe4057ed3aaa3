/*
 * Holds one channel record with its sync key, id, name, prompt, member list, icon, device id, type
 * and creation time; only the id can be read.
 */
package com.cyredex.smart.data.source.remote;

import java.util.Date;

public class Channel {

    private long syncKey;

    private int id;
    private String name;
    private String prompt;
    private String children;//'成员列表'
    private String icon;//'头像链接'
    private int robotId;//'家庭机器人(设备）ID'
    private int type;
    private Date createTime;//'创建时间'

    public int getId() {
        return id;
    }

}
