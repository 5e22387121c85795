package com.valmevio.esell.receiver.push;

/**
 * A campaign notice (type 3).
 */
public class Campaign extends Push {
}
