/*
 * Holds the server base address and every endpoint URL as static strings built from it. BASE_URL
 * is read from the aykj.server.url system property when Constant is first initialised, so setting
 * the property later changes nothing. Because it comes from a method call, these strings are not
 * compile-time constants: they are evaluated at class initialisation instead of being copied into
 * calling classes. Each endpoint appends a path with no leading slash.
 */
package aykj.net.commerce.constants;

import aykj.net.commerce.loading.Z_TYPE;

/**
 * 常量：服务器地址与接口
 */
public class Constant {
    /**
     * 服务器地址，取自系统属性 aykj.server.url，缺省为本机的 stubs/server
     */
    public static final String BASE_URL = System.getProperty("aykj.server.url", "http://127.0.0.1:18080/");

    /**
     * 上传到七牛的文件的访问地址（文件名为上传时的key）
     */
    public static final String QINIU_URL = BASE_URL + "files/";

    /**
     * 加载层样式
     */
    public static final Z_TYPE TYPE_LOADING = Z_TYPE.CIRCLE;

    /**
     * Paths are appended directly, so a base given through the property must end in a slash. A
     * base ending in /api/ gives /api/addcollection, while one ending in /api gives
     * /apiaddcollection. The path string is what the request uses, so renaming a constant is
     * harmless but changing its string changes the request.
     */
    public static final String ADDCOLLECTION = BASE_URL + "addcollection";
    public static final String ADDREPLY = BASE_URL + "addreply";
    public static final String ALLREPLY = BASE_URL + "allreply";
    /**
     * The bbs_ paths run to BBS_VIDEOPLAYINFO, but BBS_ADDTOPIC sits after BBS_TOPICLIST. The list
     * is only roughly in alphabetical order, so find a constant by name rather than by position.
     */
    public static final String BBS_DELTOPIC = BASE_URL + "bbs_deltopic";
    public static final String BBS_DETAIL = BASE_URL + "bbs_detail";
    public static final String BBS_LIKETOPIC = BASE_URL + "bbs_liketopic";
    public static final String BBS_LIKEVIDEO = BASE_URL + "bbs_likevideo";
    public static final String BBS_MYTOPIC = BASE_URL + "bbs_mytopic";
    public static final String BBS_REPLY = BASE_URL + "bbs_reply";
    public static final String BBS_REPLYVIDEO = BASE_URL + "bbs_replyvideo";
    public static final String BBS_TAGLIST = BASE_URL + "bbs_taglist";
    public static final String BBS_TOPICLIST = BASE_URL + "bbs_topiclist";
    public static final String BBS_ADDTOPIC = BASE_URL + "bbs_addtopic";
    public static final String BBS_VIDEODETAIL = BASE_URL + "bbs_videodetail";
    public static final String BBS_VIDEOLIST = BASE_URL + "bbs_videolist";
    public static final String BBS_VIDEOPLAYINFO = BASE_URL + "bbs_videoplayinfo";
    public static final String CALCFERTILIZER = BASE_URL + "calcfertilizer";
    public static final String CALCFORMULA = BASE_URL + "calcformula";
    /**
     * LIST_CROP, LIST_SCHEMECROP and SCHEMECROPLIST are three distinct paths. list_schemecrop and
     * schemecroplist differ only in word order, so choose by the path string, not by the constant
     * name.
     */
    public static final String LIST_CROP = BASE_URL + "list_crop";
    public static final String LIST_SCHEMECROP = BASE_URL + "list_schemecrop";
    public static final String CHILDREPLY = BASE_URL + "childreply";
    public static final String COLLECTION = BASE_URL + "collection";
    public static final String DELCOLLECTION = BASE_URL + "delcollection";
    public static final String DETAIL_DEMONSTRATE = BASE_URL + "detail_demonstrate";
    public static final String DETAIL_MANAGER = BASE_URL + "detail_manager";
    public static final String DETAIL_NEWS = BASE_URL + "detail_news";
    public static final String DETAIL_PESTICIDE = BASE_URL + "detail_pesticide";
    public static final String DETAIL_PRODUCTION = BASE_URL + "detail_production";
    /**
     * DETAIL_SEARCH_SEED and DETAIL_SEED_SEARCH likewise point to different paths with the words
     * swapped.
     */
    public static final String DETAIL_SEARCH_SEED = BASE_URL + "detail_search_seed";
    public static final String DETAIL_SEED_SEARCH = BASE_URL + "detail_seed_search";
    public static final String GAME_CHECKTIMES = BASE_URL + "game_checktimes";
    public static final String GAME_DETAIL = BASE_URL + "game_detail";
    public static final String GAME_HOT = BASE_URL + "game_hot";
    public static final String GAME_ISONTHELIST = BASE_URL + "game_isonthelist";
    public static final String GAME_LIST = BASE_URL + "game_list";
    public static final String GAME_PLAY = BASE_URL + "game_play";
    public static final String GAME_RANKING = BASE_URL + "game_ranking";
    public static final String GLOBAL_CONFIGURE = BASE_URL + "global_configure";
    /**
     * The gz paths from here to GZSURVEY have no separator after gz, unlike the bbs_, game_,
     * score_, sys_ and user_ groups.
     */
    public static final String GZANALYSIS = BASE_URL + "gzanalysis";
    public static final String GZCONCLUSION = BASE_URL + "gzconclusion";
    public static final String GZDELETE = BASE_URL + "gzdelete";
    public static final String GZDESIGN = BASE_URL + "gzdesign";
    public static final String GZDETAIL = BASE_URL + "gzdetail";
    public static final String GZFERTCORP = BASE_URL + "gzfertcorp";
    public static final String GZOBSERVE = BASE_URL + "gzobserve";
    public static final String GZPAGE = BASE_URL + "gzpage";
    public static final String GZSUMMARY = BASE_URL + "gzsummary";
    public static final String GZSURVEY = BASE_URL + "gzsurvey";
    public static final String HELP = BASE_URL + "help";
    public static final String ISCOLLECTED = BASE_URL + "iscollected";
    public static final String LIKEREPLY = BASE_URL + "likereply";
    public static final String LIST_DEMONSTRATE = BASE_URL + "list_demonstrate";
    public static final String LIST_NEWS = BASE_URL + "list_news";
    public static final String LOGIN_PHONE = BASE_URL + "login_phone";
    public static final String LOGIN_WX = BASE_URL + "login_wx";
    public static final String NEWS_SHARE = BASE_URL + "news_share";
    public static final String PHONE_BIND_CHANGE = BASE_URL + "phone_bind_change";
    public static final String PHONE_BIND_WX_CHAT = BASE_URL + "phone_bind_wx_chat";
    public static final String PRICE_AGRICULTURAL_PRODUCTION = BASE_URL + "price_agricultural_production";
    public static final String PRISE_NEWS = BASE_URL + "prise_news";
    /**
     * Files read back through QINIU_URL are addressed by their upload key: a key of abc.jpg gives
     * QINIU_URL plus abc.jpg, which is BASE_URL followed by files/abc.jpg.
     */
    public static final String QINIU_TOKEN = BASE_URL + "qiniu_token";
    public static final String SCHEMECLISTDETAIL = BASE_URL + "schemeclistdetail";
    public static final String SCHEMECROPLIST = BASE_URL + "schemecroplist";
    public static final String SCORE_DAILYTASK = BASE_URL + "score_dailytask";
    public static final String SCORE_EXCHANGEHISTORY = BASE_URL + "score_exchangehistory";
    public static final String SCORE_LOTTERY = BASE_URL + "score_lottery";
    public static final String SCORE_LOTTERYINFO = BASE_URL + "score_lotteryinfo";
    public static final String SCORE_LOTTERYLOG = BASE_URL + "score_lotterylog";
    public static final String SCORE_MYSCORE = BASE_URL + "score_myscore";
    public static final String SCORE_MYREWARD = BASE_URL + "score_myreward";
    public static final String SCORE_SCOREDETAIL = BASE_URL + "score_scoredetail";
    public static final String SCORE_SCOREEXCHANGE = BASE_URL + "score_scoreexchange";
    public static final String SCORE_SCOREPRODUCTLIST = BASE_URL + "score_scoreproductlist";
    public static final String SCORE_SCORETASK = BASE_URL + "score_scoretask";
    public static final String SEARCH_MANAGER_LICENSE = BASE_URL + "search_manager_license";
    public static final String SEARCH_MANURE = BASE_URL + "search_manure";
    public static final String SEARCH_PESTICIDE = BASE_URL + "search_pesticide";
    public static final String SEARCH_PRODUCTION_LICENSE = BASE_URL + "search_production_license";
    public static final String SEND_SMS = BASE_URL + "send_sms";
    public static final String SHOP_ALL = BASE_URL + "shop_all";
    public static final String SHOP_NEAR = BASE_URL + "shop_near";
    public static final String SYS_HEADLINES = BASE_URL + "sys_headlines";
    public static final String SYS_INTEGRALRULE = BASE_URL + "sys_integralrule";
    public static final String SYS_HOTSEARCH = BASE_URL + "sys_hotsearch";
    public static final String SYS_SEARCH = BASE_URL + "sys_search";
    public static final String SYS_TOPHEADLINES = BASE_URL + "sys_topheadlines";
    public static final String TITLE_AGRICULTURAL_PRODUCTION = BASE_URL + "title_agricultural_production";
    public static final String TITLE_NEWS = BASE_URL + "title_news";
    public static final String TOPREPLY = BASE_URL + "topreply";
    public static final String UPDATE_APP = BASE_URL + "update_app";
    public static final String USER_ADDORMODRECEIVINGADDRESS = BASE_URL + "user_addormodreceivingaddress";
    public static final String USER_CHECKIN = BASE_URL + "user_checkin";
    public static final String USER_INFORMATION = BASE_URL + "user_information";
    public static final String USER_INFO_MODIFY = BASE_URL + "user_info_modify";
    public static final String USER_MONTHCHECKIN = BASE_URL + "user_monthcheckin";
    public static final String USER_MYISSUE = BASE_URL + "user_myissue";
    public static final String USER_MYMSG = BASE_URL + "user_mymsg";
    public static final String USER_MYMSGLIST = BASE_URL + "user_mymsglist";
    public static final String USER_RECEIVINGADDRESSLIST = BASE_URL + "user_receivingaddresslist";
    public static final String USER_DELRECEIVINGADDRESS = BASE_URL + "user_delreceivingaddress";
    /**
     * WE_CHAT_BIND_PHONE (we_chat_bind_phone) and PHONE_BIND_WX_CHAT (phone_bind_wx_chat) are
     * distinct paths, as are LOGIN_PHONE and LOGIN_WX.
     */
    public static final String WE_CHAT_BIND_PHONE = BASE_URL + "we_chat_bind_phone";
}
