/*
 * Two callbacks: one for a successful outcome, one for a failed one.
 */
package com.valmevio.esell.utils.uploadservice;

public interface UploadListener {

    public void onSuccess();

    public void onFailure();

}
