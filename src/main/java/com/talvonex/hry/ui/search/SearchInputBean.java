/*
 * Holds one search category as the server sends it, with every value kept as a String and reached
 * through a getter and setter pair, so nothing here converts, checks or defaults them.
 */
package com.talvonex.hry.ui.search;

/**
 * A search category and its tab colours.
 */
public class SearchInputBean {
    private String id;
    private String SkipUIIdentifier;
    private String name;
    /**
     * color and check_color are plain strings; ColorUtils.colorStr2Color accepts such a colour
     * with or without a leading "#".
     */
    private String color;
    private String check_color;
    /**
     * is_check is a String, not a boolean, so callers have to compare it as text.
     */
    private String is_check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSkipUIIdentifier() {
        return SkipUIIdentifier;
    }

    public void setSkipUIIdentifier(String SkipUIIdentifier) {
        this.SkipUIIdentifier = SkipUIIdentifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCheck_color() {
        return check_color;
    }

    public void setCheck_color(String check_color) {
        this.check_color = check_color;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }
}
