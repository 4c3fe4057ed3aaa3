/*
 * Request body pairing an int user id with a nested UserInfo. Only nickname can be set or read
 * here, so the other profile fields stay null in any instance built through this class.
 */
package com.cyredex.smart.data.request;

public class AccountRequest {

    private int userId;
    private UserInfo info;

    public AccountRequest(int userId, UserInfo info) {
        this.userId = userId;
        this.info = info;
    }

    public static final class UserInfo {

        private String nickname;
        /**
         * User full name
         */
        private String name;
        private String birthday;
        private String sex;
        private String email;
        private String country;

        public UserInfo(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
