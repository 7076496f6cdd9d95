/*
 * A data holder for one bullet line; content starts as empty text, not null.
 */
package com.telvato.blindbox3.mvp.model;

/**
 * One bullet text of XCDanmuView.
 */
public class DanMuModel extends BaseModel {
    private String content = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
