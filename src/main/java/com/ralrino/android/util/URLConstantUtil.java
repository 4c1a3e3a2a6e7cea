/*
 * Holds the server endpoint addresses used for the app's HTTP calls. Nearly every address is
 * WEB_SERVER_IP plus a relative path, and WEB_SERVER_IP is WEB_SERVER plus the app's path prefix,
 * so changing WEB_SERVER moves those endpoints together. Each final String here is built only from
 * literals and other such constants. Java therefore treats it as a compile-time constant and
 * copies its value into every class that uses it, so those classes must be recompiled after a
 * change.
 */
package com.ralrino.android.util;

public class URLConstantUtil {
    /**
     * The only field that is not final, so it can be reassigned at run time; no address in this
     * class depends on it.
     */
    public static boolean isDebug = false;
    /**
     * Scheme and host with no trailing slash; the prefix appended to it supplies the leading
     * slash.
     */
    public static final String WEB_SERVER = "https://server.example";
    /**
     * Ends in a slash, so each endpoint below appends a path without a leading one; for example,
     * URL_REGISTER becomes WEB_SERVER followed by /ralrino/app/user/reg.
     */
    public static final  String WEB_SERVER_IP = WEB_SERVER+"/ralrino/app/";
    public final static String URL_REGISTER = WEB_SERVER_IP + "user/reg";
    /**
     * Holds the same address as URL_GETSMSCODE. The two are separate constants, so editing one
     * leaves the other unchanged.
     */
    public final static String URL_GetCode  = WEB_SERVER_IP + "sms/getForGotCode";
    public final static String URL_RESET_PASSWORD = WEB_SERVER_IP + "sms/forGotUpdatePass";
    public final static String URL_ASKLIST = WEB_SERVER_IP + "question/index"; //问答列表
    /**
     * The my and she variants differ only in their final path segment; the related pairs for
     * answers, collections, activities and follows below follow the same pattern.
     */
    public final static String URL_QUESTION_MYCREATE = WEB_SERVER_IP + "question/mycreate"; //问答提的问
    public final static String URL_QUESTION_SHECREATE = WEB_SERVER_IP + "question/sheCreate"; //问答提的问
    public final static String URL_QUESTION_ANSWERMYCREATE = WEB_SERVER_IP + "question/answermycreate"; //问答回答的问
    public final static String URL_QUESTION_SHEANSWERCREATE = WEB_SERVER_IP + "question/sheAnswerCreate"; //问答回答的问
    public final static String URL_QUESTIONPRAISE = WEB_SERVER_IP + "question/praiseQuestion"; //问题点赞
    public final static String URL_QUESTIONCANCELPRAISE = WEB_SERVER_IP + "question/cancelPraiseQuestion"; //问题取消点赞
    /**
     * Names spelled QESTION and the like must be referenced exactly as written; the paths
     * themselves use question/.
     */
    public final static String URL_QESTIONDETAIL = WEB_SERVER_IP + "question/details"; //问题详情
    public final static String URL_QESTIONDETAILCOLLECT = WEB_SERVER_IP + "question/collectQuestion"; //问题进行收藏
    public final static String URL_QESTIONDETAILCACELCOLLECT = WEB_SERVER_IP + "question/cancelCollectQuestion"; //问题取消收藏
    public final static String URL_GETSMSCODE = WEB_SERVER_IP + "sms/getForGotCode";
    public final static String URL_ACTIONCOllELECTION = WEB_SERVER_IP + "activity/collection";
    public final static String URL_ADDQUESTION = WEB_SERVER_IP + "question/createQuestion";
    public final static String URL_ACTIONDETAIL = WEB_SERVER_IP + "activity/details";
    public final static String URL_ENTERACTIVTY = WEB_SERVER_IP + "activity/enter";
    public final static String URL_ACTIVITYPRISE = WEB_SERVER_IP + "activity/praiseActivity";
    public final static String URL_ACTIVITYCANSEPRISE = WEB_SERVER_IP + "activity/cancelPraiseActivity";
    public final static String URL_ACTIVITYCOMMENT = WEB_SERVER_IP + "activity/userCommont";
    public final static String URL_ACTION = WEB_SERVER_IP + "activity/index";//首页活动
    /**
     * URL_VertifyCode and URL_VertifySMSCODE resolve to the same path.
     */
    public final static String URL_VertifyCode = WEB_SERVER_IP + "sms/verGetForGotCode";
    public final static String URL_VertifySMSCODE = WEB_SERVER_IP + "sms/verGetForGotCode";
    public final static String URL_ANSERQUESTION = WEB_SERVER_IP + "question/answer";
    public final static  String URL_VIDEOTYPELIST = WEB_SERVER_IP+"video/getCategories";
    public final static String URL_VIDEOLIST = WEB_SERVER_IP + "video/getCourses";
    public final static  String URL_VIDEODETAIL = WEB_SERVER_IP + "video/getCourse";
    public final static String URL_VIDEO_MYCOLLECTVIDEOLIST= WEB_SERVER_IP + "video/myCollectVideoList";
    public final static String URL_VIDEO_SHE_COLLECTVIDEOLIST=WEB_SERVER_IP + "video/sheCollectVideoList";
    /**
     * Article routes use the articlet/ segment, while the constant names spell it Articl or
     * ARTICL.
     */
    public final static String URL_NavigationArticl= WEB_SERVER_IP + "articlet/articletypelist";
    public final static String URL_Navigation= WEB_SERVER_IP + "navigation/list";
    public final static  String URL_ProjectArticl = WEB_SERVER_IP + "articlet/corpuslist";

    /**
     * Unlike the other endpoints, this one ends in a slash, so any text concatenated onto it
     * becomes the next path segment; appending 42, for example, gives news/detail/42 under the
     * prefix.
     */
    public final static String URL_Detail = WEB_SERVER_IP + "news/detail/";
    /**
     * 列表
     */
    public static final String URL_LIST = WEB_SERVER_IP + "news/list";

    /**
     * 更新列表
     */
    public static final String URL_CATALOG = WEB_SERVER_IP + "news/catalog2";

    /**
     * 检测更新
     */
    public static final String URL_UPDATE = WEB_SERVER_IP + "check";

    /**
     * 上传文件
     */
    public static final String URL_UPLOAD = WEB_SERVER_IP + "file/upload";
    public static final String URL_IMAGE = "";

    /**
     * Corpus routes appear under two segments, articlet/ (as here and in URL_EDITWENJI) and
     * corpus/ (as in URL_MY_COLLECTCORPUS). Match a server route by its path, not by the constant
     * name.
     */
    public static final String URL_ADDWENJI = WEB_SERVER_IP+"articlet/gathertype";
    public static final String URL_ADDARCTOWENJI = WEB_SERVER_IP+"articlet/addcorpus";
    public static final String URL_PHONELOGIN = WEB_SERVER_IP + "user/login";
    public static final String URL_PERSONALINFO = WEB_SERVER_IP + "user/info";
    /**
     * EDITUSERINFOURL and URL_EDITPERSONALINFO hold the same path, user/updateinfo.
     */
    public static final String EDITUSERINFOURL = WEB_SERVER_IP + "user/updateinfo";
    public static final String URL_EDITPERSONALINFO = WEB_SERVER_IP + "user/updateinfo";
    public static final String URL_ArticlDetail = WEB_SERVER_IP + "articlet/details";
    public  static final String URL_UserPraisecommont = WEB_SERVER_IP +"articlet/userPraisecommont";
    public  static  final String  URL_Usercommont = WEB_SERVER_IP + "articlet/usercommont";
    /**
     * The two password endpoints differ only in updatepass versus updateverpass.
     */
    public static  final  String  ResetPasswordUrl = WEB_SERVER_IP+"user/updatepass";
    public static  final  String  CheckOldPasswordUrl = WEB_SERVER_IP+"user/updateverpass";
    public static  final  String  URL_MY_COLLECTQUESTION = WEB_SERVER_IP+"question/myCollectQuestion";
    public static  final  String  URL_MY_COLLECTCORPUS = WEB_SERVER_IP+"corpus/myCollectCorpus";
    public static  final  String  URL_SHE_COLLECTCORPUS = WEB_SERVER_IP+"corpus/sheCollectCorpus";
    public static  final  String  URL_SHE_COLLECTQUESTION = WEB_SERVER_IP+"question/sheCollectQuestion";
    public static  final  String   URL_WENJICOLLECTION = WEB_SERVER_IP+"corpus/collectIndividual";
    /**
     * Split over two lines, but the value is still one compile-time constant.
     */
    public static  final  String   URL_CORPUS_SHE_COLLECTINDIVIDUAL= WEB_SERVER_IP+
            "corpus/sheCollectIndividual";

    public static  final  String   URL_ATTENTION= WEB_SERVER_IP+"user/attention";    //关注
    public static  final  String  URL_CANCEL_ATTENTION =  WEB_SERVER_IP+"user/cancelAttention";    //取消关注
    public static  final  String  URL_ARTICLET_SHARE =  WEB_SERVER_IP+"articlet/shareArticle";    //分享文章
    public static  final  String  URL_ARTICLET_SHECORPUS =  WEB_SERVER_IP+"articlet/sheCorpus";   //文集其他人的文集
    public static  final  String  URL_FIND_TOPIC =  WEB_SERVER_IP+"articlet/special";  //查找文集专题
    public static  final  String  URL_FIND_ARTICLE =  WEB_SERVER_IP+"articlet/userFoundCorpus";  //搜索文集列表
    public static  final  String  URL_SEARCHERARTICL =  WEB_SERVER_IP+"articlet/searchArticle";   //搜索文章
    public static  final  String  URL_SEARCHQUESTION =  WEB_SERVER_IP+"question/searchQuestion";//搜索问题
    public static final  String  URL_EDITWENJI =  WEB_SERVER_IP+"articlet/updateCorpus";//编辑或增加文集
    /**
     * Written as a full literal rather than built from WEB_SERVER_IP, so it does not follow a
     * change to WEB_SERVER. The same holds for URL_ACTIVITY_MY_ENTER and URL_ACTIVITY_SHE_ENTER.
     */
    public static final  String   URL_ACTIVITY_MYCREATE ="https://server.example/ralrino/app/activity/mycreate"; // 活动里自己创建的活动
    public static final  String   URL_ACTIVITY_MY_ENTER ="https://server.example/ralrino/app/activity/myEnter";
    public static final String URL_ACTIVITY_SHECREATE = WEB_SERVER_IP+"activity/sheCreate";  //其他人发布的活动
    public static final String URL_ARTICLE_SHECREATE = WEB_SERVER_IP+"articlet/sheCreate";
    public static final  String   URL_ACTIVITY_SHE_ENTER ="https://server.example/ralrino/app/activity/sheEnter";
    /**
     * Activity collection lists use getMyCollectList and getSheCollectList, whereas the video and
     * question lists use myCollect and sheCollect paths.
     */
    public static final String URL_ACTIVITY_MYCOLLECTLIST = WEB_SERVER_IP+"activity/getMyCollectList";
    public static final  String   URL_ACTIVITY_SHE_COLLECT =WEB_SERVER_IP+"activity/getSheCollectList";
    public static final String URL_ARTICLE_MYCREATE = WEB_SERVER_IP+"articlet/mycreate";
    public static final String URL_CORPUS_MY_COLLECTINDIVIDUAL = WEB_SERVER_IP+
                    "corpus/myCollectIndividual";
    public static final  String URL_CollectCorpus =  WEB_SERVER_IP + "corpus/collectCorpus";
    public static final  String URL_UpdatePraiseArticle = WEB_SERVER_IP + "articlet/updatePraiseArticle";
    public static final String URL_CancelCollectCorpus =  WEB_SERVER_IP + "corpus/cancelCollectCorpus";
    public static final String URL_CancelPraiseArticle = WEB_SERVER_IP + "articlet/cancelPraiseArticle";
    /**
     * Of these four user-list endpoints, URL_ATTENTION_LIST and URL_FANS_LIST point to the getShe
     * paths, while the MY-prefixed names point to the getMy paths.
     */
    public static final String URL_MYFANS_LIST = WEB_SERVER_IP + "user/getMyFans";
    public static final  String    URL_ATTENTION_LIST = WEB_SERVER_IP + "user/getSheAttention";
    public static final String URL_FANS_LIST = WEB_SERVER_IP + "user/getSheFans";
    public static final  String   URL_MYATTENTION_LIST = WEB_SERVER_IP + "user/getMyAttention";
    /**
     * URL_SEARCHTOPIC and URL_SEARCHWENJI both search under corpus/, while URL_SEARCHUSER uses the
     * same searchKeyword segment under user/.
     */
    public static final  String URL_SEARCHTOPIC = WEB_SERVER_IP + "corpus/searchKeyword";
    public static final  String URL_SEARCHUSER = WEB_SERVER_IP + "user/searchKeyword";
    public static final  String URL_SEARCHWENJI = WEB_SERVER_IP+ "corpus/searchUserKeyword";  //新增的作者或专题的文集列表更多中
    public static final String URL_MYNOTIFY = WEB_SERVER_IP + "user/getMyNoticeList";//获取个人通知
    public static final String URL_MYTRENDS = WEB_SERVER_IP +"user/getMyDynamicList";//获取个人动态
    public static final String URL_GETINTEGRALHINTLIST =  WEB_SERVER_IP + "regular/getRegular";
    /**
     * WEB_SERVER_IP already ends in app/, so this resolves to /ralrino/app/app/report.
     */
    public static final String URL_REPORT = WEB_SERVER_IP + "app/report";  //举报
    public static final String URL_AUTHLOGIN = WEB_SERVER_IP+"user/authLogin";  //第三方登陆后，判断此账户是否已绑定手机号。
    public static final String URL_BINMOBILEPHONE = WEB_SERVER_IP+"user/binMobilePhone";//第一次第三方登陆，绑定手机号。
    /**
     * URL_ABOUT and AboutUrl differ: one is app/about under the prefix, the other is about
     * directly under it.
     */
    public static final String URL_ABOUT = WEB_SERVER_IP+"app/about";//关于我们
    public static final String AboutUrl = WEB_SERVER_IP+"about";
    public static final String URL_DELWENJI=WEB_SERVER_IP+"articlet/delCorpus";
    /**
     * The path is user/loginStatus, which shares no words with the constant name, so trace this
     * endpoint by its path.
     */
    public static final String URL_NotifyJiFen = WEB_SERVER_IP+"user/loginStatus";
}
