/*
 * Reads the op config file as JSON and copies its values into the shared PlatformConfig,
 * LoginSdkConfig and PaySdkConfig singletons. loadOpConfig is the public entry and calls
 * loadConfigFromFile. That method parses the file, writes the base keys with defaults, pulls out
 * the login and pay sections, and hands them to setLoginSdkData and setPaySdkData. Each stage
 * catches its own exceptions and clears the success flag, so later stages still run after an
 * earlier one fails. The static configLoaded flag is the state shared between calls.
 */
package com.melvetro.unisdk.platform;

import android.util.Log;

import com.melvetro.unisdk.data.LoginSdkConfig;
import com.melvetro.unisdk.data.PaySdkConfig;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.utils.FileUtils;
import com.melvetro.unisdk.utils.JsonMapParser;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK平台配置加载器
 * 主要负责从配置文件中读取SDK平台配置信息，并初始化相关配置数据
 */
public final class PlatformConfigLoader {
	private static String TAG = "PlatformInit";
    /**
     * Holds the result of the last load attempt; it stays false after a failed load, so the next
     * loadOpConfig call reads the file again.
     */
    private static boolean configLoaded = false;
    
    /**
     * 将JSON数组转换为逗号分隔的字符串
     * @param jsonArray 要转换的JSON数组
     * @return 转换后的字符串
     */
    private static String jsonArrayToString(JSONArray jsonArray) {
    	String result = "";
    	try {
        	for(int i =0; i<jsonArray.length();i++) {
        		if (i == 0) {
        			result = result + jsonArray.getString(i);
        		}
        		else {
        			result = result +","+ jsonArray.getString(i);
        		}
        	}
		} catch (Exception e) {
			UniSdkLog.e(TAG, "jsonArrayToString", e);
		}
    	
    	return result;
    }

    /**
     * 加载配置文件
     * 如果尚未加载，则从文件中读取配置信息
     * @return 配置加载是否成功
     */
    public static boolean loadOpConfig() {
    	// Only a failed or first load triggers a read; once a load succeeds, later calls return
    	// true without touching the file.
    	if (!configLoaded) {
    		configLoaded = loadConfigFromFile(UniSdkStaticContent.OP_CONFIG_FILE);
    	}
        return configLoaded;
    }
    
    /**
     * 从配置文件中加载配置信息
     * @param configFile SDK配置文件名称
     * @return 配置加载是否成功
     */
    private static boolean loadConfigFromFile(String configFile) {
        boolean result = false ;

        String fileContent = FileUtils.readFileToString(UniSdkManager.getInstance().getContext(), configFile);
        JSONObject dataObj = null ;
        JSONObject loginSdk = null ;
        JSONObject paySdk = null ;
        // 解析json格式数据
        try {
            // If parsing fails, dataObj stays null, so each later dataObj call throws inside its
            // own try block and the load ends as false.
            dataObj = new JSONObject(fileContent) ;
            UniSdkLog.d(TAG, "getConfigFromFile: json result : jsonObj="+dataObj.toString());
            // Marks success provisionally; every later stage can only turn it back to false.
            result = true ;
        } catch (Exception e) {
            UniSdkLog.d(TAG, "getConfigFromFile: 解析json数据失败");
            e.printStackTrace();
        }
        // 解析基础参数
        try {
            // Optional keys fall back to defaults when absent: orientation and the OAID switch to
            // "0", the right age to "12", and the others to an empty string. An exception anywhere
            // in this block skips every setData after it, including the game and channel ids.
            if (dataObj.has(UniSdkStaticContent.ORIENTATION_KEY))
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.ORIENTATION_KEY, dataObj.getString(UniSdkStaticContent.ORIENTATION_KEY));
            else
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.ORIENTATION_KEY, "0");
            
            if (dataObj.has(UniSdkStaticContent.REYUN_APPKEY))
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.REYUN_APPKEY, dataObj.getString(UniSdkStaticContent.REYUN_APPKEY));
            else
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.REYUN_APPKEY, "");
            
            if (dataObj.has(UniSdkStaticContent.PRIVACY_URL))
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.PRIVACY_URL, dataObj.getString(UniSdkStaticContent.PRIVACY_URL));
            else
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.PRIVACY_URL, "");
            
            if (dataObj.has(UniSdkStaticContent.AGREEMENT_URL))
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.AGREEMENT_URL, dataObj.getString(UniSdkStaticContent.AGREEMENT_URL));
            else
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.AGREEMENT_URL, "");
            
            if (dataObj.has(UniSdkStaticContent.THREE_SDK_URL))
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.THREE_SDK_URL, dataObj.getString(UniSdkStaticContent.THREE_SDK_URL));
            else
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.THREE_SDK_URL, "");
            
            if (dataObj.has(UniSdkStaticContent.THREE_REPORT_ARRAY))
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.THREE_REPORT_ARRAY, dataObj.getString(UniSdkStaticContent.THREE_REPORT_ARRAY));
            else
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.THREE_REPORT_ARRAY, "");

            if (dataObj.has(UniSdkStaticContent.OAID_SWITCH))
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.OAID_SWITCH, dataObj.getString(UniSdkStaticContent.OAID_SWITCH));
            else
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.OAID_SWITCH, "0");

            if (dataObj.has(UniSdkStaticContent.RIGHT_AGE))
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.RIGHT_AGE, dataObj.getString(UniSdkStaticContent.RIGHT_AGE));
            else
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.RIGHT_AGE, "12");

            if (dataObj.has(UniSdkStaticContent.TAP_CLIENT_ID))
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.TAP_CLIENT_ID, dataObj.getString(UniSdkStaticContent.TAP_CLIENT_ID));
            else
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.TAP_CLIENT_ID, "");

            if (dataObj.has(UniSdkStaticContent.TAP_CLIENT_TOKEN))
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.TAP_CLIENT_TOKEN, dataObj.getString(UniSdkStaticContent.TAP_CLIENT_TOKEN));
            else
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.TAP_CLIENT_TOKEN, "");

            if (dataObj.has(UniSdkStaticContent.ROLE_SELECT_SWITCH))
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.ROLE_SELECT_SWITCH, "" + dataObj.getInt(UniSdkStaticContent.ROLE_SELECT_SWITCH));
            else
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.ROLE_SELECT_SWITCH, "");
            
            // When request_url is present, both its beesdk and unisdk arrays are required; if
            // either is missing the call throws, which skips the host keys and the ids below. Each
            // array is stored as a comma-joined list.
            if (dataObj.has("request_url")) {
            	JSONObject jsonObject = dataObj.getJSONObject("request_url");
            	JSONArray beesdkArray = jsonObject.getJSONArray("beesdk");
            	JSONArray unisdkArray = jsonObject.getJSONArray("unisdk");
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.BEESDK_HOST, jsonArrayToString(beesdkArray));
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.UNISDK_HOST, jsonArrayToString(unisdkArray));
            }
            else {
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.BEESDK_HOST, "");
            	PlatformConfig.getInstance().setData(UniSdkStaticContent.UNISDK_HOST, "");
            }

            // These three keys have no default: getString throws when any of them is missing,
            // which sets result to false.
            PlatformConfig.getInstance().setData(UniSdkStaticContent.GAME_ID_KEY, dataObj.getString(UniSdkStaticContent.GAME_ID_KEY));
            PlatformConfig.getInstance().setData(UniSdkStaticContent.GAME_NAME_KEY, dataObj.getString(UniSdkStaticContent.GAME_NAME_KEY));
            PlatformConfig.getInstance().setData(UniSdkStaticContent.CHANNEL_ID_KEY, dataObj.getString(UniSdkStaticContent.CHANNEL_ID_KEY));
            
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        // 解析登录sdk的相关参数
        try {
            UniSdkLog.d(TAG, "getConfigFromFile: 开始解析data，获取登录数据");

            // A missing or non-object login section leaves loginSdk null and fails the load, but
            // the pay section is still parsed below.
            loginSdk = dataObj.getJSONObject(UniSdkStaticContent.LOGIN_SDK_NAME) ;
            UniSdkLog.d(TAG, "getConfigFromFile: json result :loginSdk="+loginSdk.toString());
            UniSdkLog.d(TAG, "getConfigFromFile: 解析login_sdk，获取登录数据成功");
        } catch (Exception e) {
            UniSdkLog.d(TAG, "getConfigFromFile: json result :loginSdk=null data里面没有loginSDK参数");
            e.printStackTrace();
            result = false;
        }
        // 解析支付sdk的相关参数
        try {
            UniSdkLog.d(TAG, "getConfigFromFile: 开始解析data，获取支付数据");

            // Same handling as the login section: on failure paySdk stays null and result becomes
            // false.
            paySdk = dataObj.getJSONObject(UniSdkStaticContent.PAYMENT_SDK_NAME) ;
            UniSdkLog.d(TAG, "getConfigFromFile: json result :paySdk="+paySdk.toString());
            UniSdkLog.d(TAG, "getConfigFromFile: 解析pay_sdk，获取支付数据成功");
        } catch (Exception e) {
            UniSdkLog.d(TAG, "getConfigFromFile: json result :paySdk=null data里面没有paySdk参数");
            e.printStackTrace();
            result = false;
        }
        // 设置登录参数
        UniSdkLog.d(TAG, "getConfigFromFile: 开始设置登录参数");
        // setLoginSdkData is the left operand so it runs even when result is already false; with
        // the operands swapped, short-circuiting would skip it.
        result = setLoginSdkData(loginSdk) && result ;
        // 设置支付参数
        UniSdkLog.d(TAG, "getConfigFromFile: 开始设置支付参数");
        // Runs after the login step, so a PARAM_EXT in the pay section overrides the one taken
        // from the login section.
        result = setPaySdkData(paySdk) && result ;
        
        return result;
    }

    /**
     * 从配置文件中加载登录参数配置
     * @param loginData 包含登录配置数据的JSONObject
     * @return 登录配置加载是否成功
     */
    private static boolean setLoginSdkData(JSONObject loginData){
        boolean result = false ;

        if (loginData == null){
            UniSdkLog.e(TAG, "setLoginSdkData: loginData == null");
            result = false ;
        }else {
            Map<String, String> data = JsonMapParser.parseJsonToMap(loginData);
            Log.i("UniSdk", "map === " + data.toString());
            LoginSdkConfig.getInstance().setMap(data);
            result = true ;
            // PARAM_EXT defaults to an empty string here, so PlatformConfig's value is overwritten
            // even when the login section lacks the key.
            String paramExt = LoginSdkConfig.getInstance().getData(UniSdkStaticContent.PARAM_EXT,"");
			PlatformConfig.getInstance().setData(UniSdkStaticContent.PARAM_EXT, paramExt);
        }

        return result ;
    }

    /**
     * 从配置文件中加载支付参数配置
     * @param payData 包含支付配置数据的JSONObject
     * @return 支付配置加载是否成功
     */
    private static boolean setPaySdkData(JSONObject payData){
        boolean result = false;

        if (payData == null){
            UniSdkLog.d(TAG, "setPaySdkData: paySdkArray == null");
            result = false ;
        }else {
            UniSdkLog.d(TAG, "setPaySdkData: 开始设置PaySdkConfig");
            result = true ;

            Map<String,String> config = JsonMapParser.parseJsonToMap(payData);
            PaySdkConfig.getInstance().setMap(config);

            UniSdkLog.d(TAG, "setPaySdkData : SdkConfigData="+payData.toString());

            UniSdkLog.d(TAG, "setPaySdkData: platform里面传入自定义参数");
            if (config.containsKey(UniSdkStaticContent.PARAM_EXT)) {
                String extStr = config.get(UniSdkStaticContent.PARAM_EXT);
                PlatformConfig.getInstance().setData(UniSdkStaticContent.PARAM_EXT, extStr);
            }
        }

        return result ;
    }

}
