/*
 * Gson model of the all-stations reply for one transport. It holds a list of stations, and each
 * station has a name, shuttle time, on-bus and get-off counts, a detail text, coordinates and the
 * passengers listed there.
 */
package com.example.egobus.egobusdriver.bean;

import java.util.List;

/**
 * 全部站点；与其他接口不同，成功时 code 为 100
 */
public class AllStationBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String stationName;
        private String shuttleTime;
        private int onBus;
        private int getOff;
        private String stationDetail;
        /**
         * Latitude and longitude stay strings, which matches the string parameters of the
         * navigation helper.
         */
        private String latitude;
        private String longitude;
        /**
         * Gson leaves this null when the array is absent from the JSON, rather than making an
         * empty list.
         */
        private List<PassengersBean> passengers;

        public String getStationName() {
            return stationName;
        }

        public String getShuttleTime() {
            return shuttleTime;
        }

        public int getOnBus() {
            return onBus;
        }

        public int getGetOff() {
            return getOff;
        }

        public String getStationDetail() {
            return stationDetail;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public List<PassengersBean> getPassengers() {
            return passengers;
        }

        /**
         * One passenger entry: name, contact and a free-text note.
         */
        public static class PassengersBean {
            private String passenger;
            private String contact;
            private String note;

            public String getPassenger() {
                return passenger;
            }

            public String getContact() {
                return contact;
            }

            public String getNote() {
                return note;
            }
        }
    }
}
