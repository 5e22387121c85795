package com.valmevio.esell.receiver.push;

/**
 * A quote expired (type 2).
 */
public class PriceExpiry extends Push {
}
