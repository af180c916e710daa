/*
 * Keeps the server paths as constants, each relative with no leading slash, so NetAccess.byPost
 * can append one directly to the host string. For example, SearchGoodsFragment posts to
 * SEARCH_GOODS and PddAuthorizePopUtil posts to PDD_AUTHORIZE.
 */
package com.talvonex.hry.network;

/**
 * Server paths. NetAccess puts the host (the "host" setting) in front of them.
 */
public class Urls {
    public static final String MAIN_QUICK_TYPE4_ITEM = "appapi/quick_type4_item";
    public static final String BEGINNER_TUTORIAL = "appapi/beginner_tutorial";
    public static final String SEARCH_INPUT_CLASS = "appapi/search_input_class";
    public static final String SEARCH_KEYWORD = "appapi/search_keyword";
    public static final String SEARCH_GOODS = "appapi/search_goods";
    public static final String PDD_AUTHORIZE = "appapi/pdd_authorize";
    public static final String NEW_TASK_SIGN = "appapi/new_task_sign";
    public static final String CHECK_CODE_NUM = "appapi/check_code_num";
    public static final String DEDUCTION_NUM = "appapi/deduction_num";
    public static final String JUDGE_IS_REGISTER = "appapi/judge_is_register";
}
