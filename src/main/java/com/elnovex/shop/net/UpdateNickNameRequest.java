/*
 * Request body carrying only the nickname passed to its constructor.
 */
package com.elnovex.shop.net;

public class UpdateNickNameRequest {
    private String nickname;

    public UpdateNickNameRequest(String nickname) {
        this.nickname = nickname;
    }
}
