/*
 * Holds the SDK's shared key names, codes and endpoint URLs, plus a small host-rotation state.
 * setHost rebuilds every php endpoint from the given base. setBeeHosts stores a candidate host
 * list arranged so that the host of the current BASE_URL sits at index 0. setToNextHost moves a
 * cursor through that list and calls setHost. The URL fields are plain mutable statics, so readers
 * see a host change at once. Rotation does nothing until setBeeHosts has been given a non-empty
 * list.
 */
package com.melvetro.unisdk.utils;

public class UniSdkStaticContent 
{
	//版本号
	public static String UNI_VERSION = "2";
	//平台
	public static int PLATFORM_QQ = 1;
	public static int PLATFORM_WX = 2;
	
	//获取当前窗口方向是自动还是手动
	public static String AUTOROTATION_KEY = "autorotation";
	//获取当前窗口方向是横屏还是竖屏
	public static String ORIENTATION_KEY = "orientation";
	public static int SCREEN_DIRCTION_AUTO = 0;				//自动
	public static int SCREEN_DIRCTION_PROTRAIT = 1;			//竖屏
	public static int SCREEN_DIRCTION_LANDSPACE = 2;		//横屏
	
	//账号信息
	public static final String GAMEDATA_BALANCE = "balance";
	public static final String GAMEDATA_BALANCE_NAME = "balancename";
	public static final String GAMEDATA_BALANCE_NUM = "balancenum";
	public static final String GAMEDATA_FRIEND_INTIMACY = "intimacy";
	public static final String GAMEDATA_FRIEND_LIST = "friendlist";
	public static final String GAMEDATA_GENDER = "gender";
	public static final String GAMEDATA_NEXUS_ID = "nexusid";
	public static final String GAMEDATA_NEXUS_NAME = "nexusname";
	public static final String GAMEDATA_POWER = "power";
	public static final String GAMEDATA_PROFESSION_ID = "professionid";
	public static final String GAMEDATA_PROFESSION_NAME = "profession";
	public static final String GAMEDATA_ROLE_ID = "roleid";
	public static final String GAMEDATA_ROLE_LEVEL = "rolelevel";
	public static final String GAMEDATA_ROLE_NAME = "rolename";
	public static final String GAMEDATA_TYPE = "type";
	public static final String GAMEDATA_VIP = "vip";
	public static final String GAMEDATA_ZONE_ID = "zoneid";
	public static final String GAMEDATA_ZONE_NAME = "zonename";
	public static final String GAMEDATA_CREATE_TIME = "roleCTime";
	public static final String GAMEDATA_BALANCE_ID = "balanceid";
	public static final String GAMEDATA_PARTY_NAME = "partyname";
	public static final String GAMEDATA_PARTY_ID = "partyid";
	public static final String GAMEDATA_PARTY_ROLE_NAME = "partyrolename";
	public static final String GAMEDATA_PARTY_ROLE_ID = "partyroleid";
	
	//承接SDK
	public static final int REPORT_TRACKINGIO = 1;
	public static final int REPORT_KUAISHOU = 2;
	
	//unisdk 支持的任务id
	public static int TASK_ID_ORDER = 1;								//定单请求
	public static int TASK_ID_LOGIN = 2;								//登录请求
	public static int TASK_ID_PAY = 3;									//支付请求
	public static int TASK_ID_PAY_GET = 4;								//支付获取请求
	public static int TASK_ID_ONLINE = 5;								//角色在线信息上报
	public static int TASK_ID_ORDER_COMPLETE = 6;								// orderid
	public static int TASK_ID_PAY_ORDER_NTF = 7;
	
	//sharedpreference
	public static String SHARED_INFO_TAG = "UniSharedInfo";
	public static String SHARED_HAD_PRIVACY = "hadPrivacy";							//是否显示过隐私协议
	public static String SHARED_HAD_CHECK_WRITE = "hadCheckWrite";							// 已经检查过读写权限

	//一些参数的kv
	public static String PARAM_EXT = "extend";							//参数的额外信息
	public static String TAP_CLIENT_ID = "tap_client_id";			//tap client id
	public static String TAP_CLIENT_TOKEN = "tap_client_token";			//tap client token
	public static String JAR_NAME = "jar_name";							// jar name
	public static String LOGIN_SDK_NAME = "login_sdk";							// 登录poster名字
	public static String PAYMENT_SDK_NAME = "pay_sdk";								// 支付poster名字
	//agreement
	public static String THREE_SDK_URL = "channel_agreement_url";							// 三方sdk协议地址
	public static String AGREEMENT_URL = "agreement_url";							// 协议地址
	public static String PRIVACY_URL = "privacy_url";							// 隐私协议地址

	public static int UNI_CODE_ERROR_NETWORK_DOWN = -3321;			//网络不可用
	public static int UNI_CODE_ERROR_NETWORK_TIMEOUT = -3322;		//网络超时

	//配置文件
	public static String OP_CONFIG_FILE = "uni_config";
	public static String OP_EXT_CONFIG_FILE = "uni_ext_config";
	public static String QQ_MODE = "ysdkconf.ini";

	//-------------------------------------------------------------------------------------------
	//----------------- 配置项
	//-------------------------------------------------------------------------------------------
	public static String GAME_ID_KEY = "game_id";					//game id
	public static String GAME_NAME_KEY = "game_name";				//game name
	public static String CHANNEL_ID_KEY = "channel_id";			//channel id
	public static String SDK_ID = "sdk_id";			//sdk id
	public static String DEBUG_KEY = "debug";						//debug模式
	public static String BEESDK_HOST = "request_url_beesdk";					//HOST 地址
	public static String UNISDK_HOST = "request_url_unisdk";					//HOST 地址
	public static String NOTIFY_URL = "notify_url";			//通知地址
	public static String AD_CSJ_ADSLOT = "AdCSJSlot"; // 适配器slot
	public static String AD_CSJ_APPID = "AdCSJAppId"; // 适配器AppId
	public static String OAID_SWITCH = "oaid_switch"; // oaid上报开关
	public static String RIGHT_AGE = "right_age"; // right_age
	public static String KUAISHOU_APP_ID = "kuaiShouAppID"; // KuaiShouSDK AppID
	public static String KUAISHOU_APP_NAME = "kuaiShouAppName"; // KuaiShouSDK AppName
	public static String KUAISHOU_DEBUG = "kuaiShouDebug"; // KuaiShouSDK DEBUG
	public static String ROLE_SELECT_SWITCH = "role_select_switch"; // 角色选择上报开关
	//三方游戏上报数据开关
	public static String THREE_REPORT_ARRAY = "three_report_array";

	// 三方接入sdk相关配置
	public static String THREE_GDT_SECRET_KEY = "threeGDTSecretKey";  // 广点通secrect key
	public static String THREE_GDT_SET_ID = "threeGDTSetID";  // 广点通set ID
	public static String THREE_JULIANG_APPID = "threeJuliangAppid";  // APPID
	public static String THREE_TAPTAP_APPID = "threeTapTapAppId";  // TapTap APPID
	public static String REYUN_APPKEY = "reyun_appkey";  // reyun appkey
	public static String REYUN_DEBUG = "reyun_debug";  // reyun debug

	/**
	 * Bare host names with no scheme or slash, and element 0 is the host BASE_URL held when
	 * setBeeHosts ran.
	 */
	private static String[] unisdkHosts = null;
	/**
	 * Index in unisdkHosts of the host now in BASE_URL, and setBeeHosts resets it to 0.
	 */
	private static int curUnisdkHostsIndex = 0;

	//-------------------------------------------------------------------------------------------
	//------------------------------------ ----- URL
	//-------------------------------------------------------------------------------------------
	public static String BASE_URL = "http://sdk.sdkhost.example/";
	public static String ADS_URL = "https://ads.sdkhost.example/";
	/**
	 * These php endpoints are built from BASE_URL here and rebuilt by setHost, but ADS_URL and
	 * ADS_SHOULD_REPORT_RCG are not, so a host change leaves them as they are.
	 */
	public static String LOGIN_URL = BASE_URL + "json.php?_c=login&_f=check";//登陆url
	public static String ORDER_URL = BASE_URL + "json.php?_c=pay&_f=order"; //订单返回
	public static String PAY_VIVO_QUERY_URL = BASE_URL + "json.php?_c=pay&_f=vivoOrderQuery"; //vivo支付回调和查询
	public static String PAY_URL = BASE_URL + "json.php?_c=pay&_f=yyb";//支付url
	public static String PAY_GET_URL = BASE_URL + "json.php?_c=pay&_f=yybget";//支付url
	public static String ONLINE_URL = BASE_URL + "json.php?_c=User&_f=rptOnline";//角色信息上报url
	public static String PAY_ORDER_NFT_URL = BASE_URL + "json.php?_c=pay&_f=iapNtf";//支付通知
	/**
	 * This is a relative path with no host of its own.
	 */
	public static String ADS_SHOULD_REPORT_RCG = "api/v1/sdk/should_report_rcg";//是否应该上报RCG

	public static void setBeeHosts(String[] hosts) {
		// A null or empty list leaves the previous list and cursor untouched.
		if(hosts == null || hosts.length == 0) {
			return;
		}

		// 找到默认的host并放在第一个位置
		boolean found = false;
		curUnisdkHostsIndex = 0;
		if(!BASE_URL.equals("http://" + hosts[curUnisdkHostsIndex] + "/")) {
			for(int i = 0; i < hosts.length; i ++) {
				if(BASE_URL.equals("http://" + hosts[i] + "/")) {
					found = true;
					String _host = hosts[0];
					hosts[0] = hosts[i];
					hosts[i] = _host;
					break;
				}
			}
		} else {
			found = true;
		}

		// 未找到默认的host，把BASE_URL的host放在第一个位置
		if(!found) {
			StringBuffer sb = new StringBuffer();
			String[] sHosts = new String[hosts.length + 1];
			// Every slash is removed, not only the trailing one, so this gives a bare host only
			// when BASE_URL has no path.
			sb.append(BASE_URL.replace("http://", "").replace("/", ""));
			sHosts[0] = sb.toString();
			System.arraycopy(hosts, 0, sHosts, 1, hosts.length);
			unisdkHosts = sHosts;
		} else {
			// The caller's own array is kept and, when a swap happened, reordered in place, so
			// later changes the caller makes to it also change the rotation list.
			unisdkHosts = hosts;
		}
	}

	public static void setHost(String sHostURL)
	{
		BASE_URL = sHostURL;
		LOGIN_URL = BASE_URL + "json.php?_c=login&_f=check";//登陆url
		ORDER_URL = BASE_URL + "json.php?_c=pay&_f=order";//订单返回
		PAY_VIVO_QUERY_URL = BASE_URL + "json.php?_c=pay&_f=vivoOrderQuery"; //vivo支付回调和查询
		PAY_URL = BASE_URL + "json.php?_c=pay&_f=yyb";//支付url
		PAY_GET_URL = BASE_URL + "json.php?_c=pay&_f=yybget";//支付url
		ONLINE_URL = BASE_URL + "json.php?_c=User&_f=rptOnline";//角色信息上报url
		PAY_ORDER_NFT_URL = BASE_URL + "json.php?_c=pay&_f=iapNtf";//支付通知
	}

	public static boolean setToNextHost() {
		// The cursor is always kept below the list length, so this test passes whenever a list is
		// set.
		if(unisdkHosts != null && unisdkHosts.length > curUnisdkHostsIndex) {
			// Wraps around, so with three hosts the cursor goes 0, 1, 2, 0, trying each other host
			// once before returning to the one BASE_URL started with.
			curUnisdkHostsIndex = (curUnisdkHostsIndex + 1) % unisdkHosts.length;
			// The rebuilt base always uses http, whatever scheme BASE_URL had before.
			setHost(BASE_URL = "http://" + unisdkHosts[curUnisdkHostsIndex] + "/");
			// True means the cursor is back at index 0, marking one full cycle through the list.
			return curUnisdkHostsIndex == 0;
		} else {
			// With no list, nothing changes except the cursor reset, and true is returned, the
			// same result as a finished cycle.
			return (curUnisdkHostsIndex = 0) == 0;
		}
	}

}
