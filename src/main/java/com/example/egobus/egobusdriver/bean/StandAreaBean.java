/*
 * Gson model of the standby-area list. Each entry pairs a numeric areaId, which the standby call
 * sends as the areaId form field, with a display name.
 */
package com.example.egobus.egobusdriver.bean;

import java.util.List;

public class StandAreaBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int areaId;
        private String areaName;

        public int getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
