/*
 * Gson model of the bind-status reply; its result carries a single bind flag.
 */
package com.example.egobus.egobusdriver.bean;

public class BindStateBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private boolean bind;

        public boolean getBind() {
            return bind;
        }
    }
}
