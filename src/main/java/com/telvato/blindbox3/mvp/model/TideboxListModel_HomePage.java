/*
 * One list entry from the server, filled by JSON parsing through its setters and passed between
 * screens in bundles as a Serializable. The text fields start empty and goodsIcons starts as an
 * empty list, so a key missing from the JSON needs no null check.
 */
package com.telvato.blindbox3.mvp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A box (or, in the warehouse, a goods or fragment entry) as the shop server lists it.
 */
public class TideboxListModel_HomePage extends BaseModel {
    private String id = "";
    private String name = "";
    private String icon = "";
    private String price = "";
    /**
     * The count is kept as text; parse it before comparing or adding.
     */
    private String count = "";
    private List<String> goodsIcons = new ArrayList<>();
    /**
     * A selection flag that starts false.
     */
    private boolean check;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<String> getGoodsIcons() {
        return goodsIcons;
    }

    public void setGoodsIcons(List<String> goodsIcons) {
        // Stores the given list itself, so passing null replaces the empty default with null.
        this.goodsIcons = goodsIcons;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
