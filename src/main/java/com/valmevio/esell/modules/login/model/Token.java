/*
 * Carries the token string from a login reply; getter only, null if absent.
 */
package com.valmevio.esell.modules.login.model;

/**
 * The login reply's data, filled by Gson.
 */
public class Token {
    private String token;

    public String getToken() {
        return token;
    }
}
