/*
 * The base of all push messages, holding the numeric type that tells the subclasses apart. It is
 * Serializable so a message can go into an Intent or Bundle extra.
 */
package com.valmevio.esell.receiver.push;

import java.io.Serializable;

/**
 * A push message; type is 1 state changed, 2 price expiry, 3 campaign.
 */
public class Push implements Serializable {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
