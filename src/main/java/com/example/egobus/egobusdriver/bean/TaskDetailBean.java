/*
 * Gson model of one task's detail reply. It gives the route ends, stop count, running time and
 * passenger counts, plus the station the task is at now and the next one. The current station
 * brings its coordinates and the passengers there with their ticket-checked flags, which
 * TaskDetailAdapter lists. The next station brings its id, arrival time and on-bus and get-off
 * counts.
 */
package com.example.egobus.egobusdriver.bean;

import java.util.List;

public class TaskDetailBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String originName;
        private String terminalName;
        private int stopNum;
        /** 行程时间，分钟 */
        private int runningTime;
        /**
         * Both are plain counts; nothing here checks that orderPassenger stays within
         * maxPassenger.
         */
        private int orderPassenger;
        private int maxPassenger;
        /**
         * A missing key leaves this nested object null, not empty, so read it only after a null
         * check.
         */
        private CurrentStationInfoBean currentStationInfo;
        /** 终点站时没有 */
        private NextStationInfoBean nextStationInfo;

        public String getOriginName() {
            return originName;
        }

        public String getTerminalName() {
            return terminalName;
        }

        public int getStopNum() {
            return stopNum;
        }

        public int getRunningTime() {
            return runningTime;
        }

        public int getOrderPassenger() {
            return orderPassenger;
        }

        public int getMaxPassenger() {
            return maxPassenger;
        }

        public CurrentStationInfoBean getCurrentStationInfo() {
            return currentStationInfo;
        }

        public NextStationInfoBean getNextStationInfo() {
            return nextStationInfo;
        }

        public static class CurrentStationInfoBean {
            private String stationName;
            private String stationDetail;
            private String arrivalTime;
            /**
             * Coordinates stay strings, in the form the navigation helper takes them.
             */
            private String latitude;
            private String longitude;
            private int getOff;
            /**
             * termimal is spelled as Gson expects the JSON key; if the field were renamed, Gson
             * would leave it false on every reply.
             */
            private boolean termimal;
            /**
             * These are the rows TaskDetailAdapter shows for the current station.
             */
            private List<PassengersBean> passengers;

            public String getStationName() {
                return stationName;
            }

            public String getStationDetail() {
                return stationDetail;
            }

            public String getArrivalTime() {
                return arrivalTime;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public int getGetOff() {
                return getOff;
            }

            public boolean isTermimal() {
                return termimal;
            }

            public List<PassengersBean> getPassengers() {
                return passengers;
            }

            /**
             * checked is the flag TaskDetailAdapter turns into its verified or unverified label.
             */
            public static class PassengersBean {
                private String passenger;
                private String contact;
                private boolean checked;

                public String getPassenger() {
                    return passenger;
                }

                public String getContact() {
                    return contact;
                }

                public boolean isChecked() {
                    return checked;
                }
            }
        }

        public static class NextStationInfoBean {
            /**
             * This is the id of the next station, the same kind of stationId the detail and
             * ticket-check calls take as a string.
             */
            private int stationId;
            private String stationName;
            private String stationDetail;
            private String arrivalTime;
            private int onBus;
            private int getOff;

            public int getStationId() {
                return stationId;
            }

            public String getStationName() {
                return stationName;
            }

            public String getStationDetail() {
                return stationDetail;
            }

            public String getArrivalTime() {
                return arrivalTime;
            }

            public int getOnBus() {
                return onBus;
            }

            public int getGetOff() {
                return getOff;
            }
        }
    }
}
