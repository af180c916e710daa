/*
 * Mutable model for a response holding api, v, ret and a nested data object. The data object
 * carries pcDescContent, sellerId and a wdescContent object that holds a pages list. The nesting
 * runs CommodityPicsBean to DataBean to WdescContent, and each level is reached only through
 * getters and setters.
 */
package com.talvonex.hry.event;

import java.util.List;

public class CommodityPicsBean {

    private String api;
    private DataBean data;
    /**
     * This is a raw List, so the element type is unchecked and callers must cast each entry they
     * read.
     */
    private List ret;
    private String v;

    public String getApi() {
        return api;
    }

    public DataBean getData() {
        return data;
    }

    public List getRet() {
        return ret;
    }

    public String getV() {
        return v;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRet(List ret) {
        this.ret = ret;
    }

    public void setV(String v) {
        this.v = v;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing CommodityPicsBean
     * and cannot be created without one.
     */
    public class DataBean {

        private String pcDescContent;
        private String sellerId;
        private WdescContent wdescContent;

        public String getPcDescContent() {
            return pcDescContent;
        }

        public String getSellerId() {
            return sellerId;
        }

        public WdescContent getWdescContent() {
            return wdescContent;
        }

        public void setPcDescContent(String pcDescContent) {
            this.pcDescContent = pcDescContent;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setWdescContent(WdescContent wdescContent) {
            this.wdescContent = wdescContent;
        }

        /**
         * Also non-static, so an instance needs an enclosing DataBean.
         */
        public class WdescContent {
            /**
             * Also a raw List; nothing here fixes what a page entry is.
             */
            private List pages;

            public List getPages() {
                return pages;
            }

            public void setPages(List pages) {
                this.pages = pages;
            }
        }
    }
}
