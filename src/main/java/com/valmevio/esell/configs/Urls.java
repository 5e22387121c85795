/*
 * Endpoint addresses for the app's service, each built once from a base that a system property can
 * override.
 */
package com.valmevio.esell.configs;

public class Urls {
    /**
     * Read once when the class loads; setting esell.base.url later has no effect because every
     * endpoint below is concatenated at that same time.
     */
    private static final String BASE_URL = System.getProperty("esell.base.url", "https://api.esell.example/ymc_service/app");
    public static final String LOGIN_URL = BASE_URL + "/user/login";
    public static final String GET_VERIFICATION_CODE = BASE_URL + "/user/sendValidateCode";
    public static final String CAR_ID_URL = BASE_URL + "/car/getCarId";
    public static final String HOME_URL = BASE_URL + "/home/info";
    public static final String SAVE_CAR = BASE_URL + "/car/save";
    public static final String GET_MANUFACTURERINFO = BASE_URL + "/ctm/manufacturers";
    public static final String GET_MODEL = BASE_URL + "/ctm/model";
    public static final String GET_SERIESINFO = BASE_URL + "/ctm/series";
    public static final String UPDATE_APK = BASE_URL + "/version/check";
    public static final String ORDER_LIST_URL = BASE_URL + "/order/list";
    public static final String ORDER_INFO_URL = BASE_URL + "/order/info";
    public static final String TRADE_URL = BASE_URL + "/order/deal";
    public static final String IMAGE_URL = BASE_URL + "/upload/img";
    public static final String FEED_BACK = BASE_URL + "/config/feedback";
    /**
     * Unlike the others this is an absolute address, so it ignores the base override.
     */
    public static final String ABOUT_US = "http://www.esell.example/gywm/pages.html";

}
