package com.valmevio.esell.receiver.push;

/**
 * An order's state changed (type 1).
 */
public class StateChanged extends Push {
}
