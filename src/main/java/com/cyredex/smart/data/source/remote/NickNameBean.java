/*
 * Holds a nickname in one public field.
 */
package com.cyredex.smart.data.source.remote;

public class NickNameBean {
    public String nickName;
}
