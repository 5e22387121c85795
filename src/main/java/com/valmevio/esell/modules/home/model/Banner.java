/*
 * One banner: the image to show and the web page it points to; getters only.
 */
package com.valmevio.esell.modules.home.model;

public class Banner {
    private String imageUrl;
    private String webUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
