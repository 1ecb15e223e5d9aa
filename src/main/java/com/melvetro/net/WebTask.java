/*
 * Runs one HTTP POST off the main thread and hands the response text to a WebTaskListener. addPart
 * stores the form fields, and doInBackground takes the first URL given to the task, checks
 * connectivity and calls sendPost. sendPost first tries an IPv6 literal for the host through
 * getUrl, then falls back once to the plain host name. When a request yields nothing and
 * CheckNextUrl is set, the URL's base is swapped for the next host from UniSdkStaticContent and
 * the POST is repeated. onPostExecute then reports the task id, the body or a fixed JSON error,
 * and the error code held in mErr.
 */
package com.melvetro.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class WebTask extends AsyncTask<String, Void, String> {
    public static final int ENTITY_EMPTY = 102;
    public static final int HTTP_TIME_OUT = -3322;
    /**
     * Set by every sendPost attempt to whether that attempt targeted an IPv6 literal; it is
     * static, so it reflects the latest attempt of any task.
     */
    public static  boolean IsUseIpv6=false;
    public static final int NET_STATUS_OFF = -3321;
    /**
     * Shared by all tasks: it is set after a failed IPv6 attempt, and since nothing here clears
     * it, getUrl skips the IPv6 lookup for every later request in the process.
     */
    private static boolean ipv6Error=false;
    private final String TAG;
    /**
     * When true, a null result makes doInBackground move to the next host and retry; when false,
     * the first result is returned as is.
     */
    public boolean CheckNextUrl;
    private Context mCntx;
    /**
     * Error code handed to the listener: reset to 0 at the start of each sendPost attempt, so a
     * successful retry clears an earlier timeout code.
     */
    private int mErr;
    private WebTaskListener mListener;
    private int mTaskId;
    private String mUrl;
    /**
     * Form fields stored by addPart; null or empty means the POST is sent without a body.
     */
    private Map<String, String> urlHttpURLConnectionParams;

    public WebTask(Context context, WebTaskListener webTaskListener, int taskId) {
        this.TAG = "WebTaskN";
        this.CheckNextUrl = true;
        this.urlHttpURLConnectionParams = null;
        this.mCntx = context;
        this.mUrl = null;
        this.mTaskId = taskId;
        this.mErr = 0;
        this.mListener = webTaskListener;
    }

    /**
     * Builds a form-encoded body in the map's iteration order: values are URL-encoded as UTF-8,
     * keys are appended unencoded, and entries with null values are dropped, so {a="x y", b=null}
     * gives a=x+y. The & separator is only left out before the first entry that is kept.
     */
    private String getParam(Map<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirst = true;
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value != null) {
                try {
                    UniSdkLog.i("WebTaskN", key + "== " + URLEncoder.encode(value, "utf-8"));
                    if (isFirst) {
                        stringBuilder.append(key);
                        stringBuilder.append("=");
                        stringBuilder.append(URLEncoder.encode(value, "utf-8"));
                        isFirst = false;
                    } else {
                        stringBuilder.append("&");
                        stringBuilder.append(key);
                        stringBuilder.append("=");
                        stringBuilder.append(URLEncoder.encode(value, "utf-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    private UrlMid getUrl(String url) {
        UrlMid urlMid = new UrlMid();
        try {
            urlMid.requestUrl = new URL(url);
            if (!ipv6Error) {
                InetAddress[] all = InetAddress.getAllByName(urlMid.requestUrl.getHost());
                Inet6Address ipv6Address=null;
                for (InetAddress address : all) {
                    if (address instanceof Inet6Address) {
                        ipv6Address = (Inet6Address) address;
                    }
                }
                if (ipv6Address!=null) {
                    String newUrl= url.replace(ipv6Address.getHostName(), "[" + ipv6Address.getHostAddress() + "]/sdk");
                    urlMid.requestUrl=new URL(newUrl);
                    UniSdkLog.d("WebTaskN", "switch 转换到ipv6:url = " + newUrl);
                    urlMid.isIpv6Req=true;
                }
            }
        } catch (Exception e) {
        }

        return urlMid;
    }
    /**
     * Returns the response body on HTTP 200, and null on any other status or exception. If the
     * failed attempt used an IPv6 literal, it sets ipv6Error and calls itself again; getUrl then
     * skips IPv6, so the recursion goes at most one level deep.
     */
    private String sendPost(String url) {
        String message = "Exception";
        mErr = 0;
        UrlMid urlMid = getUrl(url);
        Exception e = null;
        try {
            // Recorded before connecting, so it describes this attempt even when the connection
            // fails.
            IsUseIpv6 = urlMid.isIpv6Req;
            HttpURLConnection httpURLConnection = (HttpURLConnection) urlMid.requestUrl.openConnection();
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            if (!(urlHttpURLConnectionParams == null || urlHttpURLConnectionParams.size() <= 0)) {
                // getOutputStream opens the connection itself, so when a body is written, the
                // later connect() call has no further effect.
                httpURLConnection.getOutputStream().write(getParam(urlHttpURLConnectionParams).getBytes());
            }
            httpURLConnection.connect();
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = httpURLConnection.getInputStream();
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                while (true) {
                    int count = inputStream.read(buffer);
                    // read returns -1 only at the end of the stream; a count of 0 keeps the loop
                    // going.
                    if (count < 0) {
                        break;
                    }
                    body.write(buffer, 0, count);
                }
                inputStream.close();
                // decoded whole, so a character split between two reads stays intact
                return body.toString();
            }
            // Non-200 statuses are only logged; e stays null, so control falls through to the IPv6
            // check below.
            UniSdkLog.e("WebTaskN", "sendPost:" + responseCode);
        } catch (MalformedURLException e1) {
            e = e1;
            message = "sendPost MalformedURLException";
        } catch (ConnectTimeoutException | SocketTimeoutException e2) {
            // Only timeouts set an error code here; other failures leave mErr at 0.
            mErr = UniSdkStaticContent.UNI_CODE_ERROR_NETWORK_TIMEOUT;
            message = "sendPost Timeout";
            e = e2;
        } catch (Exception e3) {
            e = e3;
        }
        if (e != null) {
            UniSdkLog.e("WebTaskN", message, e);
        }
        if (!urlMid.isIpv6Req) {
            return null;
        }
        // retry once without the IPv6 address
        ipv6Error = true;

        return sendPost(url);
    }

    /**
     * Adds uniVer to the caller's own map and keeps a reference to it, so later changes to that
     * map reach the body. A null or empty map returns false and leaves any earlier fields in
     * place.
     */
    public boolean addPart(Map<String, String> map) throws UnsupportedEncodingException {
        if (map == null || map.size() <= 0) {
            return false;
        }
        map.put("uniVer", UniSdkStaticContent.UNI_VERSION);
        this.urlHttpURLConnectionParams = map;
        return true;
    }

    /**
     * Returns false when there is no active network or it is unavailable, and sets mErr to the
     * network-down code in that case. If the lookup throws, the result is also false, but mErr is
     * left unchanged.
     */
    protected boolean checkNetWork() {
        boolean available = false;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.mCntx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                available = activeNetworkInfo.isAvailable();
            }
            if (!available) {
                this.mErr = UniSdkStaticContent.UNI_CODE_ERROR_NETWORK_DOWN;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return available;
    }

    protected String doInBackground(String... urls) {
        UniSdkLog.i("WebTaskN", "doInBackGround.............");
        UniSdkLog.v("WebTaskN", urls[0]);
        this.mUrl = urls[0];
        this.mErr = 0;
        if (checkNetWork()) {
            String result;
            while (true) {
                result = sendPost(this.mUrl);
                if (result != null || !this.CheckNextUrl) {
                    return result;
                }
                String oldBaseUrl = UniSdkStaticContent.BASE_URL;
                if (UniSdkStaticContent.setToNextHost()) {
                    break;
                }
                this.mUrl = this.mUrl.replace(oldBaseUrl, UniSdkStaticContent.BASE_URL);
            }
            return result;
        }
        UniSdkLog.i("WebTaskN", "network Unavailable");
        return null;
    }

    /**
     * Runs on the UI thread after doInBackground. A null result is replaced by JSON with ret -1
     * and a fixed message, so the listener gets text unless building that JSON fails; mErr is
     * passed alongside it.
     */
    protected void onPostExecute(String result) {
        JSONObject jsonObject;
        UniSdkLog.i("WebTaskN", "onPostExecute................");
        if (result == null) {
            UniSdkLog.i("WebTaskN", "webtask.result == null");
            try {
                jsonObject = new JSONObject();
                jsonObject.put("ret", -1);
                jsonObject.put("msg", "网络异常,请重试！");
                result = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.mListener.onWebTaskFinish(this.mTaskId, result, this.mErr);
    }

    protected void onPreExecute() {
    }

    public void setListener(WebTaskListener webTaskListener) {
        this.mListener = webTaskListener;
    }
    /**
     * Pairs the URL to open with whether getUrl rewrote it to an IPv6 literal.
     */
    private class UrlMid{
        public URL requestUrl;
        public boolean isIpv6Req=false;
        public UrlMid(){

        }

    }
}
