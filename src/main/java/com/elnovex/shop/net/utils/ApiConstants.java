/*
 * Holds the backend base address in one mutable static field that the network code reads.
 */
package com.elnovex.shop.net.utils;

public class ApiConstants {

    /**
     * 后台地址，不带结尾的 "/"（调用处直接拼接以 "/" 开头的路径）。
     * 由系统属性 smart.api.base 设置，默认指向本机的后台服务。
     * 不设为 final：ApiHelper 等在类加载时复制此值，测试可在此之前改指向。
     */
    public static String BASE_URL = System.getProperty("smart.api.base", "http://127.0.0.1:8866");
}
