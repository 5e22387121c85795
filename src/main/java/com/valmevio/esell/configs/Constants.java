/*
 * Central table of constants shared across the app: intent extra keys, activity codes, request
 * tags, trade-state codes and the nine car photo slots. The photo slot indices 0 to 8 double as
 * positions into PHOTO_ITEMS and PHOTO_NORMAL_IMAGE and pair with the *_IMG names, so all four
 * must keep the same order and length.
 */
package com.valmevio.esell.configs;

import com.valmevio.esell.R;

public class Constants {
    public final static String EXTRA_KEY_SOURCE = "com.valmevio.esell.EXTRA_KEY_SOURCE";
    public final static String EXTRA_VALUE_EXTRA = "com.valmevio.esell.EXTRA_VALUE_EXTRA";
    public final static String EXTRA_TARGET = "com.valmevio.esell.EXTRA_TARGET";
    public final static String TARGET_SUBMIT_SUCCESS = "SUBMIT_SUCCESS";

    public final static String EXTRA_VALUE_PUSH_SOURCE = "com.valmevio.esell.EXTRA_VALUE_PUSH_SOURCE";
    /**
     * Codes for activity results; together with the picture codes below, the values 1, 2, 9 and 10
     * are all distinct, so a single result handler can tell which call came back.
     */
    public final static int CAR_TYPE_REQUEST_CODE = 1;
    public final static int CAR_TYPE_RESULT_CODE = 2;

    public final static int REQUEST_CODE_PICK_IMAGE = 9;
    public final static int REQUEST_CODE_CAPTURE_CAMERA = 10;
    /**
     * Tags that label network requests so they can be cancelled as a group; TAG_GET_HOME_MESSAGE
     * is both sent with and cancelled by the home interactor, so changing its value changes both
     * sides together.
     */
    public final static String TAG_GET_HOME_MESSAGE = "getHomeMessage";
    public final static String TAG_GET_VERCODE = "getVerCode";
    public final static String TAG_LOGIN = "userLogin";
    public final static String TAG_CAR_DESCRIBE = "CAR_DESCRIBE";
    public final static String TAG_SAVE_CARDSC = "TAG_SAVE_CARDSC";
    public final static String TAG_GET_MANUFACTURERINFO = "TAG_GET_MANUFACTURERINFO";
    public final static String TAG_GET_MODEL = "TAG_GET_MODEL";
    public final static String TAG_GET_SERIESINFO = "TAG_GET_SERIESINFO";
    public final static String TAG_UPDATE_APK = "TAG_UPDATE_APK";
    public final static String TAG_GET_ORDER_LIST = "TAG_GET_ORDER_LIST";
    public final static String TAG_GET_ORDER_INFO = "TAG_GET_ORDER_INFO";
    public final static String TAG_REQUEST_TRADE = "TAG_REQUEST_TRADE";
    public final static String TAG_CARD_ID = "TAG_CARD_ID";
    public final static String TAG_DATA_SENT = "DATA_SENT";
    public final static String TAG_FEED_BACK = "TAG_FEED_BACK";

    /**
     * Trade states are numbered in step order, from start through quote, clinch and consign to
     * close, so a later state always has a larger value.
     */
    public final static int TRADE_STATE_START = 0;
    public final static int TRADE_STATE_QUOTE = 1;
    public final static int TRADE_STATE_CLINCH = 2;
    public final static int TRADE_STATE_CONSIGN = 3;
    public final static int TRADE_STATE_CLOSE = 4;

    /**
     * Photo slot indices; slot i maps to PHOTO_ITEMS[i], PHOTO_NORMAL_IMAGE[i] and the matching
     * *_IMG name, e.g. ENGINE = 7 selects the eighth label and R.drawable.ic_engine.
     */
    public final static int LEFTFRONT45 = 0;
    public final static int LEFTBACK45 = 1;
    public final static int LEFTSURFACE = 2;
    public final static int RIGHTSURFACE = 3;
    public final static int FRONTROW = 4;
    public final static int BACEROW = 5;
    public final static int INSTRUMENTDESK = 6;
    public final static int ENGINE = 7;
    public final static int DRIVINGLIC = 8;

    /**
     * Name strings for each photo slot, one per index constant above and in the same order.
     */
    public final static String LEFTFRONT45_IMG = "leftfront45";
    public final static String LEFTBACK45_IMG = "leftback45";
    public final static String LEFTSURFACE_IMG = "leftsurface";
    public final static String RIGHTSURFACE_IMG = "rightsurface";
    public final static String FRONTROW_IMG = "frontrow";
    public final static String BACEROW_IMG = "backrow";
    public final static String INSTRUMENTDESK_IMG = "instrumentdesk";
    public final static String ENGINE_IMG = "engine";
    public final static String DRIVINGLIC_IMG = "drivinglic";

    // 征车厂家信息
    public final static String EXTRA_SERIES_STR = "SeriesStr";// 车系
    public final static String EXTRA_MODLES_STR = "ModlesStr";// 车型
    public final static String EXTRA_MANUFACTURER_STR = "ManufacturerStr";// 生产商


    /**
     * Nine labels, one per slot index 0 to 8; adding a slot means extending this array,
     * PHOTO_NORMAL_IMAGE and the index constants together.
     */
    public final static String[] PHOTO_ITEMS = {"左前45度", "右后45度", "左侧面", "右侧面", "前排内", "后排内",
            "仪表台（发动）", "发动机舱照", "行驶证"};

    public final static String[] PHOTO_SELECT_FROM = {"拍照", "手机相册"};

    /**
     * Default drawable per slot, taken from the generated R ids and kept in slot order.
     */
    public final static int[] PHOTO_NORMAL_IMAGE = {R.drawable.ic_leftfront45, R.drawable.ic_leftback45,
            R.drawable.ic_leftsurface, R.drawable.ic_rightsurface, R.drawable.ic_frontrow, R.drawable.ic_backrow,
            R.drawable.ic_instrumentdesk, R.drawable.ic_engine, R.drawable.ic_drivinglic};

    public final static String[] MAINTAIN_TYPE = {"4S店定期保养", "非4S店定期保养", "非定期保养"};

    public final static String[] EXTRA_CONFIG = {"无加装增配", "加装导航", "加装音响", "加装DVD", "加装倒车影像", "加装倒车雷达",
            "加装真皮座椅", "其他"};

    /**
     * Keys for passing the photo set and file list between screens; the key text is used exactly
     * as written, so sender and receiver should both go through these constants.
     */
    public final static String EXTRA_CAR_PHOTOS = "carPhones";
    public final static String EXTRA_CAR_FILE_LIST = "filelist";

    public final static String EXTRA_WEB_VIEW_URL = "webUrl";

}
