/*
 * Event objects carrying an int type, an optional name and a free-form data payload; the preset
 * instances are static and shared, so data set on one is seen by every holder.
 */
package com.valmevio.esell.configs;

public class Events {
    public final static int NAVIGATE_TYPE = 0;
    public static Events NAVIGATE_TO_HOME = new Events(NAVIGATE_TYPE,"HOME_FRAGMENT");

    public final static int EVENT_TYPE_ORDER = 1;
    public static Events EVENT_ORDER = new Events(EVENT_TYPE_ORDER);

    public final static int EVENT_TYPE_PRICE_EXPIRY = 2;

    public final static int EVENT_TYPE_CAMPAIGN = 3;
    public static Events EVENT_CAMPAIGN = new Events(EVENT_TYPE_CAMPAIGN);

    /**
     * type stays -1 and name null unless a constructor sets them; only the two-argument
     * constructor sets name.
     */
    private int type = -1;
    private String name = null;
    public Object data = null;

    public Events(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public Events(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
