/*
 * Gson model of the login reply; its result holds a session token, a numeric id and a username.
 */
package com.example.egobus.egobusdriver.bean;

public class LoginBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String token;
        private int id;
        private String username;

        public String getToken() {
            return token;
        }

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }
    }
}
