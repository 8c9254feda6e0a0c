/*
 * Gson model of the contacts reply returned by the one GET call: a service phone number plus a
 * list of dispatch entries, each with a name and a number. Gson matches these field names to JSON
 * keys exactly, so renaming a field stops it from filling.
 */
package com.example.egobus.egobusdriver.bean;

import java.util.List;

public class ServiceBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String serviceMobile;
        private List<DispacthMobileBean> dispacthMobile;

        public String getServiceMobile() {
            return serviceMobile;
        }

        public List<DispacthMobileBean> getDispacthMobile() {
            return dispacthMobile;
        }

        public static class DispacthMobileBean {
            private String dispacthName;
            private String dispacthMobile;

            public String getDispacthName() {
                return dispacthName;
            }

            public String getDispacthMobile() {
                return dispacthMobile;
            }
        }
    }
}
