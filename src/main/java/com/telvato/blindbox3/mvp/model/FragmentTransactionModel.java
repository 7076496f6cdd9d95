/*
 * A plain data holder filled from server JSON through its setters. Each field starts as empty
 * text, so a key missing from the JSON reads back as that text rather than null.
 */
package com.telvato.blindbox3.mvp.model;

/**
 * A fragment on sale in the market, priced in beans.
 */
public class FragmentTransactionModel extends BaseModel {
    private String id = "";
    private String name = "";
    private String icon = "";
    /**
     * The price is kept as text; parse it before any arithmetic.
     */
    private String priceFb = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPriceFb() {
        return priceFb;
    }

    public void setPriceFb(String priceFb) {
        this.priceFb = priceFb;
    }
}
