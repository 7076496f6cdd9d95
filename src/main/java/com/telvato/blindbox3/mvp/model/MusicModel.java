/*
 * Holds one music address; it starts as empty text rather than null.
 */
package com.telvato.blindbox3.mvp.model;

public class MusicModel extends BaseModel {
    private String url = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
