/*
 * Mutable data holder for one entry with an id, name, count and four colour strings in plain and
 * check variants. Each field has a getter and setter pair, and nothing is validated or converted.
 */
package com.talvonex.hry.enty;

public class HomeQuick4Bean {
    /**
     * This is kept as a String like every other field, so a caller that needs a number must parse
     * it and handle null or non-numeric text itself.
     */
    private String count;
    /**
     * The colour fields store whatever text was set, and no format is checked here, so turning
     * them into real colours is left to the code that reads them.
     */
    private String bj_checkcolor;
    private String font_color;
    private String bj_color;
    private String name;
    private String font_checkcolor;
    private String id;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setBj_checkcolor(String bj_checkcolor) {
        this.bj_checkcolor = bj_checkcolor;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public void setBj_color(String bj_color) {
        this.bj_color = bj_color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFont_checkcolor(String font_checkcolor) {
        this.font_checkcolor = font_checkcolor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBj_checkcolor() {
        return bj_checkcolor;
    }

    public String getFont_color() {
        return font_color;
    }

    public String getBj_color() {
        return bj_color;
    }

    public String getName() {
        return name;
    }

    public String getFont_checkcolor() {
        return font_checkcolor;
    }

    public String getId() {
        return id;
    }
}
