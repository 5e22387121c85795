/*
 * Holds an update-check response, filled by ParseJson.parseJsonByGson from the response data and
 * handed to MainInteractorListener; toString prints all four fields.
 */
package com.valmevio.esell.modules.main.model;

public class Update {
    @Override
    public String toString() {
        return "Update{" +
                "versionNo='" + versionNo + '\'' +
                ", clientUrl='" + clientUrl + '\'' +
                ", describe='" + describe + '\'' +
                ", renew=" + renew +
                '}';
    }

    public String getClientUrl() {
        return clientUrl;
    }

    public void setClientUrl(String clientUrl) {
        this.clientUrl = clientUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getRenew() {
        return renew;
    }

    public void setRenew(int renew) {
        this.renew = renew;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    private String versionNo;
    private String clientUrl;
    private String describe;
    /**
     * MainInteractorImpl reports an update only when this is non-zero; a value of 0 ends the check
     * silently.
     */
    private int renew;

}
