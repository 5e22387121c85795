/*
 * Groups the home page's story list and banner list; a getter returns null when the reply's JSON
 * lacks that key.
 */
package com.valmevio.esell.modules.home.model;

import java.util.List;

/**
 * The home page reply's data, filled by Gson. Field names must match the JSON keys.
 */
public class HomeInfos {
    private List<Story> stories;
    private List<Banner> banners;

    public List<Story> getStories() {
        return stories;
    }

    public List<Banner> getBanners() {
        return banners;
    }
}
