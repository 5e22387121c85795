/*
 * An upload queue entry: the local file to send, the path code it goes under, and a state flag. It
 * has plain getters and setters and no checks on the values.
 */
package com.valmevio.esell.utils.uploadservice;

/**
 * One queued upload: the local file, the server path code (the car id) and its state
 * (1 pending or failed, 2 uploaded).
 */
public class UploadBean {

    private String fileName;
    private String pathCode;
    /**
     * Stays 0 until setState is called; 0 is neither of the two documented states.
     */
    private int state;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPathCode() {
        return pathCode;
    }

    public void setPathCode(String pathCode) {
        this.pathCode = pathCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
