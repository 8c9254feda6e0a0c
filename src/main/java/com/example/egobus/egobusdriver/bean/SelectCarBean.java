/*
 * Gson model of the vehicle list reply, with one entry per car holding its id, plate and
 * occupancy. SelectCarAdapter labels a car idle only when occupyDriverId is 0.
 */
package com.example.egobus.egobusdriver.bean;

import java.util.List;

public class SelectCarBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The id is numeric here, while the API's vehicleId form fields take it as a string.
         */
        private int vehicleId;
        private String platNo;
        /** 当前司机占用着这辆车 */
        private boolean occupy;
        /** 占用这辆车的司机 id，空闲时为 0 */
        private int occupyDriverId;

        public int getVehicleId() {
            return vehicleId;
        }

        public String getPlatNo() {
            return platNo;
        }

        public boolean isOccupy() {
            return occupy;
        }

        public int getOccupyDriverId() {
            return occupyDriverId;
        }
    }
}
