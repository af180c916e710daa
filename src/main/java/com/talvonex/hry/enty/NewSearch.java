/*
 * Holds one suggestion's title as a String, read and written through its accessors.
 */
package com.talvonex.hry.enty;

/**
 * A search suggestion.
 */
public class NewSearch {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
