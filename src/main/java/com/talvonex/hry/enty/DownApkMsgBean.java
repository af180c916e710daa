/*
 * Plain holder for two strings, con and cons, each with a getter and setter and no checks.
 */
package com.talvonex.hry.enty;

public class DownApkMsgBean {

    private String con;
    private String cons;

    public void setCon(String con) {
        this.con = con;
    }

    public void setCons(String cons) {
        this.cons = cons;
    }

    public String getCon() {
        return con;
    }

    public String getCons() {
        return cons;
    }
}
