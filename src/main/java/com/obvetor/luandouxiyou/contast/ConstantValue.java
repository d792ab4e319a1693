/*
 * Holds the app's shared constants: endpoint URLs on two web hosts, key strings, relative storage
 * paths, two JSON fragments and four integer note categories. Every field of an interface is
 * implicitly public, static and final, so callers read these as ConstantValue.X and none can be
 * reassigned.
 */
package com.obvetor.luandouxiyou.contast;

public interface ConstantValue {
	// 服务器URI
	public static final String SERVER_URI = "http://10.0.2.2:80/";
	/**
	 * The update, version and navigation-update endpoints share the game-api host with most URLs
	 * below; only the three client/comment URLs near the end use the member host.
	 */
	public static final String UPDATE = "http://game-api.example/api/update";
	public static final String VERSION = "http://game-api.example/api/version";
	public static final String NAVUPDATE = "http://game-api.example/api/navUpdate";
	// 编码UTF-8
	public static final String ENCODING = "UTF-8";
	/**
	 * Plain key strings, not URLs; each value is distinct, so they can share one key space without
	 * colliding.
	 */
	public static final String APP_VERSION = "app_Version";
	public static final String VERSION_QQ = "VERSION_QQ";
	public static final String VERSION_QQLINK = "VERSION_QQLINK";
	public static final String DATABASE_VERSION = "database_Version";
	public static final String NAV_VERSION = "nav_Version";
	/**
	 * Relative paths with no leading slash, so each resolves against whatever base directory it is
	 * joined to; all but the APK name sit under luan/, and NAV_JSON ends in a slash so a file name
	 * can be appended directly.
	 */
	public static final String APP_SAVE_DIR = "luandouxiyou.apk";
	public static final String CARDS_DB_SAVE_DIR = "luan/cards.db";
	public static final String CARDS_SQL_SAVE_DIR = "luan/cards.sqlite";
	public static final String NAV_SAVE_DIR = "luan/nav.json";
	public static final String CLIENT_SAVE_DIR = "luan/client_json.txt";
	public static final String NAV_JSON = "luan/JSON/";
	public static final String APP_URL_SHARE = "http://game-api.example/app/index.html";
	/**
	 * Holds two literal brace placeholders, so both must be replaced before the string forms a
	 * usable URL.
	 */
	public static final String HERODE_TAILS_STRATEGY = "http://game-api.example/news/{英雄名字}_{start}.json";
	public static final String COMMENTCARDS = "http://game-api.example/api/CommentCards";
	public static final String MYCARDS = "http://game-api.example/api/mycards";
	public static final String MYCARDSUPDATE = "http://game-api.example/api/mycardsupdate";
	public static final String NOTECARDS = "http://game-api.example/api/notecards";
	public static final String NOTELIST = "http://game-api.example/api/notelist";
	public static final String NOTEDONE = "http://game-api.example/api/notedone";
	// 点赞
	public static final String COMMENT_VOTE = "http://game-api.example/comment/vote";
	// 评论点赞
	public static final String COMMENT_VOTE2 = "http://game-api.example/comment/vote2";
	// 评论项
	public static final String COMMENT_ADD = "http://game-api.example/comment/add";
	// 回复评论内容
	public static final String COMMENT_REPLY = "http://game-api.example/comment/reply";
	// 查看更多评论项
	public static final String COMMENT_LATEST = "http://game-api.example/comment/latest";
	// 点击查看对应的回复评论回复项
	public static final String COMMENT_REPLYLIST = "http://game-api.example/comment/replylist";
	public static final String LIST_TITLE = "http://game-api.example/api/list_title";
	public static final String STRONGEST_CARD = "http://game-api.example/api/strongest_card";
	public static final String STRONGEST_GROUP = "http://game-api.example/api/strongest_group";
	// 替换单一评论
	public static final String COMMMET_REPLACE_TO = "\"reply\":{ \"reply_id\": \"\",  \"content\": \"\", \"create_time\":\"\", \"nickname\":\"\"}";
	// 替换评论下无内容
	public static final String COMMENT_REPLACE_COME = "\"reply\":[\"\"]";
	// 推荐应用
	public static final String RECOMMENDED_APP = "http://game-api.example/api/getadv/1";
	// 获取推荐文章
	public static final String ARTICLE_AVD = "http://game-api.example/api/article_adv";
	// 收藏文章
	public static final String COLLECT = "http://game-api.example/api/favorite";

	public static final String newUpdata = "http://game-api.example/api/articleUpdate";
	/**
	 * TZ_DONE_NOTE_LIST and TIEM are key strings, not endpoints.
	 */
	public static final String TZ_DONE_NOTE_LIST = "done_note_list";
	// 传递时间
	public static final String TIEM = "shijian";
	// 收藏列表
	public static final String COLLECT_LIST = "http://game-api.example/api/favorite_list";
	// 删除收藏
	public static final String DELETE_COLLECT = "http://game-api.example/api/favorite_del";
	// 点击状态
	public static final String IS_COLLECT = "http://game-api.example/api/favorite_done";
	// user_bug
	public static final String User_Bug = "http://game-api.example/api/bug";

	// 获取宝宝列表
	public static final String PETTYPE = "http://game-api.example/api/pets_show";
	public static final String HTTP_Baby_URL = "http://game-api.example/api/add_pets_show";
	// 获取战力榜
	public static final String ARMORY_DATA = "http://game-api.example/api/rank_list";
	public static final String HTTP_ADD_GROUP_URL = "http://game-api.example/api/add_group";
	public static final String HTTP_ANSWER_URL = "http://game-api.example/api/add_answer";
	public static final String VOTE_ID = "vote_id";// 点赞数据
	public static final String VOTE2_ID = "vote2_id";// 评论点赞数据
	// comment
	public static final String HTTP_ARTICLE_COMMENT_NEW_URL = "http://member.example/client/comment/add";
	/**
	 * These comment URLs use the member host and a client/comment path, apart from the COMMENT_*
	 * endpoints on the game-api host.
	 */
	public static final String HTTP_ARTICLE_COMMENT_LIST_URL = "http://member.example/client/comment";
	public static final String HTTP_ARTICLE_REPLY_COMMENT_URL = "http://member.example/client/comment/reply";
	// 攻略
	public final static int GGNOTES = 0;
	// 礼包
	public final static int LBNOTES = 1;
	// 系统通知
	public final static int SYSNOTES = 2;
	/**
	 * The four note categories take consecutive values 0 to 3, so each is told apart by a plain
	 * int comparison or usable as a zero-based index.
	 */
	public final static int NOTES = 3;
}
