/*
 * Mutable holder for account, socket and http address strings and an int sport that stays 80 until
 * setSport changes it; the string fields start null.
 */
package com.elnovex.shop.net;

public class UrlBean {
    private String account;
    private String socket;
    private int sport = 80;
    private String http;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSocket() {
        return socket;
    }

    public void setSocket(String socket) {
        this.socket = socket;
    }

    public int getSport() {
        return sport;
    }

    public void setSport(int sport) {
        this.sport = sport;
    }

    public String getHttp() {
        return http;
    }

    public void setHttp(String http) {
        this.http = http;
    }
}
