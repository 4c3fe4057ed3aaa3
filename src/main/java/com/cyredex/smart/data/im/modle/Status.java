/*
 * Enumerates three states: SUCCESS, ERROR and LOADING, with no extra data.
 */
package com.cyredex.smart.data.im.modle;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
