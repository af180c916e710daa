/*
 * Adds a time and the share settings to the HomeData fields, so a tutorial carries the same
 * routing values as any other quick-entry item.
 */
package com.talvonex.hry.enty;

/**
 * A beginner tutorial: a jump item with a time and what its share shows.
 */
public class BeginnerTutorial extends HomeData {
    private String time;
    /**
     * This is a String flag as the server sends it, not a boolean, so callers have to compare its
     * text.
     */
    private String is_show_share;
    /**
     * share_img, share_title and share_content are stored as given, with no checks; null stays
     * null.
     */
    private String share_img;
    private String share_title;
    private String share_content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIs_show_share() {
        return is_show_share;
    }

    public void setIs_show_share(String is_show_share) {
        this.is_show_share = is_show_share;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }
}
