/*
 * Gson model of the current standby-area reply; its result holds only the area name.
 */
package com.example.egobus.egobusdriver.bean;

public class StandAreaInfoBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }
    }
}
