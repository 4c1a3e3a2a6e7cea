/*
 * Shared string and number constants for the client: endpoint URLs built from BASE_URL, request
 * and response field names grouped by endpoint in nested classes, status values, input limits and
 * broadcast intent actions with their reason extras. Key names such as mid, pn, ps and action
 * repeat across groups, so a caller takes them from the nested class that matches the endpoint it
 * talks to. The URLs are joined from BASE_URL when the class loads, so changing BASE_URL moves
 * every endpoint together.
 */
package com.ralrino;

public class Constants {

    /**
     * Prefix for every endpoint URL below; it has no trailing slash because each path appended to
     * it starts with one.
     */
    public static final String BASE_URL = "http://www.appsite.example";

    public static class STATUS {

        /**
         * Both status codes are negative, success -2 and failure -1, so a check such as code >= 0
         * matches neither and callers compare against these constants.
         */
        public final static int CODE_SUCCESS = -2;

        public final static int CODE_FAIL = -1;

        public final static String STRING_SUCCESS = "SUCCESS";

        public final static String STRING_FAIL = "FAIL";

        public final static String STRING_OK = "OK";

        /**
         * CHANNEL_STATUS_OK is the text "1", not an int, so it is compared as a string like the
         * good and bad values.
         */
        public final static String CHANNEL_STATUS_GOOD = "good";
        public final static String CHANNEL_STATUS_BAD = "bad";
        public final static String CHANNEL_STATUS_OK = "1";

    }

    public static class SNS {
        // 微信
        public final static String APPID_WX = "YOUR_WX_APP_ID";
        public final static String KEY_WX = "YOUR_WX_KEY";
        public final static String SECRET_WX = "YOUR_WX_SECRET";
    }

    public static class PARAMS_KEY {
        /**
         * Value "android" sent as the platform identifier.
         */
        public final static String PLATFORM = "android";

    }

    public static class STOW {
        /**
         * STOW.URL and USER.URL are identical strings, so both groups target member_opc.php and
         * differ only in the keys they name.
         */
        public final static String URL = BASE_URL + "/app/member_opc.php";

        public final static String MID = "mid";

        public final static String STOWS = "mystows";

        public final static String COUNT = "mystowCount";

        public final static String ADD_TIME = "addtime";

        public final static String AID = "aid";

        public final static String TITLE = "title";

        public final static String TYPE = "type";

        public final static String STOW_NAME = "stowname";

        public final static String ERROR = "error";

        public final static String MSG = "msg";

        public final static String ID = "id";

    }

    public static class ARTICLE {

        /**
         * URL, SHARE_URL and OPC_URL all end with "?", so a caller appends the first parameter
         * directly; for example URL + AID + "=" + 5 gives BASE_URL +
         * "/app/article_view.php?aid=5".
         */
        public final static String URL = BASE_URL + "/app/article_view.php?";

        public final static String SHARE_URL = BASE_URL + "/plus/view.php?";

        public final static String OPC_URL = BASE_URL + "/app/article_opc.php?";

        // 文章id
        public final static String AID = "aid";

        public final static String ID = "id";

        public final static String NOT_POST = "notpost";

        // 文章点赞和差评数
        public final static String GOOD_POST = "goodpost";
        public final static String BAD_POST = "badpost";

        // 时间戳
        public final static String LAST_POST = "lastpost";

        public final static String SCORES = "scores";

        public final static String ARC_RANK = "arcrank";

        // 专题的子文章用到
        public final static String SHORT_TITLE = "shorttitle";
        public final static String SORT_RANK = "sortrank";

        // 文章详细信息
        public final static String TITLE = "title";

        public static final String IMG_URLS = "imgurls";
        // 数据类型的原型图
        public final static String LITPIC = "litpic";
        /**
         * PIC and LITPIC hold the same key "litpic", so either name reads the same field.
         */
        public final static String PIC = "litpic";

        // 文章发表者
        public final static String PUBLISH = "publish";
        // 文章发布时间
        public final static String PUB_DATE = "pubdate";

        public final static String SEND_DATE = "senddate";

        public final static String CHANNEL = "channel";

        public final static String PUBLISH_SUMMARY = "publish_summary";

        // 用于动态设置的action参数名
        public final static String ACTION = "action";
        /**
         * Values for the ACTION key; article votes use "good" and "bad" while FEEDBACK uses
         * "goodfb" and "badfb", so the two groups' action values are not interchangeable.
         */
        public final static String ACTION_STOW = "stow";
        public final static String ACTION_DELSTOW = "delstow";
        public final static String ACTION_GOOD = "good";
        public final static String ACTION_BAD = "bad";

        public final static String STOW = "stow";

        public final static String FEEDBACKS = "feedbacks";

        public final static String KEYWORDS = "keywords";

        // 资料书的文献
        public final static String DESC = "description";
        public final static String ISBN = "isbn";
        public final static String WRITER = "writer";
        public final static String TRANSLATOR = "translator";
        public final static String TYPEID = "typeid";
        // 工具书的文献
        public final static String SOURCE = "source";
        public final static String WRITE_NAME = "write_name";
        // 软文的专栏
        public final static String MID = "mid";
        public final static String BOOK_NAME = "book_name";
        // 软文信息专栏
        public final static String ITYPEID2 = "typeid2";

        public final static String TAGS = "tags";

        public final static String HAS_STOW = "has_stow";
        public final static String VOTE_ID = "voteid";

        public final static String BODY = "body";

        public final static String FEEDBACK_COUNT = "feedbackcount";
        public final static String CLICK = "click";


    }

    public static class USER {
        public final static String FIGURE = "figure";
        public final static String PN = "pn";
        public final static String PS = "ps";
        public final static String URL = BASE_URL + "/app/member_opc.php";
        public final static String ACTION_MYSTOW = "mystow";
        public final static String ACTION = "action";
        public static final String NICK = "nick";
        public static final String NAME = "uname";
        public final static String ERROR = "error";
        public final static String ACTION_LOGIN = "login";
        public final static String ACTION_REG = "reg";
        public final static String USERID = "userid";
        public final static String MID = "mid";
        public final static String PWD = "userpwd";
        public final static String EMAIL = "email";
        /**
         * Expands to BASE_URL + "/app/member_opc.php?action=mystow&mid=" and ends at "=", so the
         * member id is appended as the last value; mid 12 yields "...&mid=12".
         */
        public final static String URL_FAVORITE = URL + "?" + ACTION + "=" + ACTION_MYSTOW + "&" + MID + "=";
    }

    public static class FEEDBACK {
        public final static String URL = BASE_URL + "/app/feedback_opc.php";
        public final static String ACTION = "action";
        public final static String MID = "mid";
        public final static String MSG = "msg";
        public final static String SCORES = "scores";
        public final static String DT_TIME = "dtime";
        public final static String FACE = "face";
        public final static String USERID = "userid";
        public final static String FID = "fid";
        public final static String FTYPE = "ftype";
        /**
         * GOOD and BAD are field keys "good" and "bad", separate from the ACTION_GOOD and
         * ACTION_BAD request values "goodfb" and "badfb" below.
         */
        public final static String GOOD = "good";
        public final static String BAD = "bad";
        public final static String USER_NAME = "username";
        public final static String SEX = "sex";
        public final static String PN = "pn";
        public final static String PS = "ps";
        public final static String MFACE = "mface";

        // 发表评论
        public final static String ACTION_ADD = "add";
        // 显示评论
        public final static String ACTION_SHOW = "show";
        // 反对评论
        public final static String ACTION_BAD = "badfb";
        // 赞同评论
        public final static String ACTION_GOOD = "goodfb";
        // 收藏
        public final static String STOW = "stow";

    }

    public static class INDEX {
        /**
         * URL and TYPE_URL are two separate index endpoints; note ARCTYPES holds "arctypesTop", so
         * the constant name and the key text differ.
         */
        public final static String URL = BASE_URL + "/app/index.php";

        public final static String TYPE_URL = BASE_URL + "/app/typelist.php";

        // 首页菜单
        public final static String ARCHIVES = "archives";

        public final static String ARCTYPES = "arctypesTop";

        public final static String CAROUSELS = "carousels";

        public final static String CHANNEL_TYPE = "channeltype";

        public final static String REID = "reid";

        public final static String DEFAULT_VISIABLE = "defaultVisible";

        public final static String DEFAULT_NOT_VISIABLE = "defaultNotVisible";

        public final static String ID = "id";

        public final static String TID = "tid";

        public final static String TOPID = "topid";

        public static final String VERSION = "version";

        // 如果分类的type id 获取该分类的信息
        public final static String TYPE_NAME = "typename";

        public final static String SORT_RANK = "sortrank";

        public final static String PS = "ps";
        public final static String PN = "pn";
    }

    public static class CAROUSELS {
        /**
         * Same key text as INDEX.CAROUSELS, so either constant reads the carousel list.
         */
        public final static String CAROUSELS = "carousels";

        public final static String AID = "aid";

        public final static String URL = "url";

        public final static String DESC = "desc";
    }

    public static class LABLE {

        /**
         * Event labels for statistics; STAT_ACOUNT_WANT_LOGOUT holds "logout", the same text as
         * INTENT.REASON_DATA_MANUAL_LOGOUT, but the two are separate constants.
         */
        public final static String STAT_ACOUNT_LOGIN_EMAIL = "login_email";
        public final static String STAT_ACOUNT_LOGIN_REGISTER = "register";
        public final static String STAT_ACOUNT_WANT_LOGIN = "want_login";
        public final static String STAT_ACOUNT_WANT_LOGOUT = "logout";

        /**
         * 统计banner的点击次数
         */
        public static final String STAT_BANNER_COUNT = "banner_click_count";
    }

    public static class LIMIT {
        /**
         * Name length bounds are 2 and 14 characters and the shortest password is 6.
         */
        public static final int MAX_LENGTH_NAME = 14;
        public static final int MIN_LENGTH_NAME = 2;
        public static final int MIN_LENGTH_PASSWORD = 6;

        /**
         * 5000 and 60 * 1000 = 60000 repeat the values of ParamConstants.TIME_WAIT_FOR_NETWORK and
         * TIME_TO_WAKE_UP, so changing one copy does not change the other.
         */
        public static final long TIME_WAIT_FOR_NETWORK = 5000;

        public static final long TIME_TO_WAKE_UP = 60 * 1000;


    }

    public static class INTENT {

        /**
         * REASON is the extra key and the REASON_* constants its values; UserInfo.logout sends
         * ACTION_USER_CHANGE with REASON_DATA_MANUAL_LOGOUT, and Welcome redirects on
         * ACTION_UPDATE_CHANNEL_DATA carrying REASON_DATA_CLASSIFY.
         */
        public final static String REASON = "reason";

        public final static String REASON_DATA_MANUAL_LOGIN = "login";

        public final static String REASON_DATA_MANUAL_LOGOUT = "logout";

        public final static String REASON_DATA_CHANNEL = "all_channels";

        public final static String REASON_DATA_HISTORY = "history";

        public final static String REASON_DATA_SUBSCRIBER = "subscriber";

        public final static String REASON_DATA_BANNER = "banner";

        public final static String REASON_ID = "id";

        public final static String REASON_SUB_ID = "sub_id";

        public final static String REASON_REFRESH_SUBSCRIBER = "refresh_subscriber";

        public final static String REASON_REFRESH_HISTORY = "refresh_history";

        public final static String REASON_SWITCH_ON = "switch_on";

        public final static String REASON_SWITCH_OFF = "switch_off";

        public final static String REASON_DATA_CLASSIFY = "classify";

        public final static String REASON_REFRESH_USER = "refresh_user";

        /**
         * 更新Daquan
         */
        public final static String REASON_REFRESH_DAQUAN = "refresh_daquan";

        /**
         * Broadcast action strings; a receiver's IntentFilter must match the exact text, including
         * the mixed case in Update_Channel_data.
         */
        public final static String ACTION_USER_CHANGE = "love.data.action.user_change";

        public final static String ACTION_REFRESH_DATA = "love.data.action.refresh_data";

        public final static String ACTION_UPDATE_CHANNEL_DATA = "love.data.action.Update_Channel_data";

    }

}
