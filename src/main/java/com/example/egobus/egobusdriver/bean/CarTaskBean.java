/*
 * Gson model of a schedule reply, used by both the vehicle and the driver schedule calls. Each
 * result entry is one trip with its departure time, origin, terminal, plate and driver, which
 * CalendarAdapter turns into a list row.
 */
package com.example.egobus.egobusdriver.bean;

import java.util.List;

public class CarTaskBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String departureTime;
        private String originName;
        private String terminalName;
        private String platNo;
        private String driverName;

        public String getDepartureTime() {
            return departureTime;
        }

        public String getOriginName() {
            return originName;
        }

        public String getTerminalName() {
            return terminalName;
        }

        public String getPlatNo() {
            return platNo;
        }

        public String getDriverName() {
            return driverName;
        }
    }
}
