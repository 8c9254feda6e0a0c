/*
 * Gson model of today's task list. Each entry carries the transport and station ids, a status, a
 * charter flag, the route ends, the departure time and the booked passenger count.
 * TodayTaskAdapter renders these rows and passes the ids and charter flag on to the detail screen.
 */
package com.example.egobus.egobusdriver.bean;

import java.util.List;

public class TodayTaskBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int transportId;
        /** 任务当前所在的站点 */
        private int stationId;
        /** 2 表示任务进行中 */
        private int status;
        /**
         * Passed on unchanged as the isCharter intent extra.
         */
        private boolean charter;
        private String originName;
        private String terminalName;
        private String departureTime;
        private int orderPassenger;

        public int getTransportId() {
            return transportId;
        }

        public int getStationId() {
            return stationId;
        }

        public int getStatus() {
            return status;
        }

        public boolean isCharter() {
            return charter;
        }

        public String getOriginName() {
            return originName;
        }

        public String getTerminalName() {
            return terminalName;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public int getOrderPassenger() {
            return orderPassenger;
        }
    }
}
