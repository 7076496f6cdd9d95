/*
 * Holds the token each server request sends as a header; it starts as empty text.
 */
package com.telvato.blindbox3.database;

/**
 * The signed-in user's stored config.
 */
public class AppConfig {
    private String token = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
