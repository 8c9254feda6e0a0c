/*
 * Gson model of the version-check reply: a version string, an info text and a url. All three are
 * read as plain strings, with no parsing here.
 */
package com.example.egobus.egobusdriver.bean;

public class VersionBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String version;
        private String info;
        private String url;

        public String getVersion() {
            return version;
        }

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }
    }
}
