/*
 * Holds one quick-entry item as flat String fields with one getter and setter pair each. Prices,
 * commission and sales are Strings too, so any arithmetic on them needs parsing first.
 * JumpMethod.jump takes parameters named like these fields and reads is_need_login, url and
 * keyword in that order of priority to pick the page. BeginnerTutorial extends this class, so
 * tutorials carry the same values.
 */
package com.talvonex.hry.enty;

/**
 * A quick-entry item; its fields tell JumpMethod where a tap goes.
 */
public class HomeData {
    /**
     * JumpMethod.jump uses view_type and name only in its log line, when none of its routes
     * applies.
     */
    private String view_type;
    /**
     * Only the exact string "1" makes JumpMethod.jump send a logged-out user to the login page;
     * null, "0" or any other value skips that check.
     */
    private String is_need_login;
    /**
     * JumpMethod.jump forwards this value as the "type" extra of the search results screen, and
     * only on the keyword route.
     */
    private String SkipUIIdentifier;
    /**
     * A non-empty url wins over keyword in JumpMethod.jump and opens the web page even when
     * keyword is set too. Both null and "" count as empty there.
     */
    private String url;
    private String name;
    private String img;
    private String font_color;
    private String goodslist_img;
    private String goodslist_str;
    private String shop_type;
    private String fnuo_id;
    private String start_price;
    private String end_price;
    private String commission;
    private String goods_sales;
    /**
     * The keyword is used for routing only when url is empty and no login is required or a user is
     * logged in. For example, url "" and keyword "shoes" opens search results for "shoes".
     */
    private String keyword;
    private String goods_type_name;
    private String show_type_str;
    private String jsonInfo;
    private String icon_type;

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public String getIs_need_login() {
        return is_need_login;
    }

    public void setIs_need_login(String is_need_login) {
        this.is_need_login = is_need_login;
    }

    public String getSkipUIIdentifier() {
        return SkipUIIdentifier;
    }

    public void setSkipUIIdentifier(String SkipUIIdentifier) {
        this.SkipUIIdentifier = SkipUIIdentifier;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getGoodslist_img() {
        return goodslist_img;
    }

    public void setGoodslist_img(String goodslist_img) {
        this.goodslist_img = goodslist_img;
    }

    public String getGoodslist_str() {
        return goodslist_str;
    }

    public void setGoodslist_str(String goodslist_str) {
        this.goodslist_str = goodslist_str;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getFnuo_id() {
        return fnuo_id;
    }

    public void setFnuo_id(String fnuo_id) {
        this.fnuo_id = fnuo_id;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public String getEnd_price() {
        return end_price;
    }

    public void setEnd_price(String end_price) {
        this.end_price = end_price;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getGoods_sales() {
        return goods_sales;
    }

    public void setGoods_sales(String goods_sales) {
        this.goods_sales = goods_sales;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getGoods_type_name() {
        return goods_type_name;
    }

    public void setGoods_type_name(String goods_type_name) {
        this.goods_type_name = goods_type_name;
    }

    public String getShow_type_str() {
        return show_type_str;
    }

    public void setShow_type_str(String show_type_str) {
        this.show_type_str = show_type_str;
    }

    public String getJsonInfo() {
        return jsonInfo;
    }

    public void setJsonInfo(String jsonInfo) {
        this.jsonInfo = jsonInfo;
    }

    public String getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(String icon_type) {
        this.icon_type = icon_type;
    }
}
