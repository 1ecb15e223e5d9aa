/*
 * Static helpers that read the app's assets and package info: an image asset as a Drawable, a text
 * asset as one string, and a one-element-per-line XML asset as a map from tag name to text, plus
 * the installed versionCode. Failures are logged or printed rather than thrown. Each method then
 * returns a fallback: null, 0, the text read so far, or the entries parsed so far.
 */
package com.melvetro.unisdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class FileUtils {

    private static String uLogTag = "FileUtils";

    public FileUtils() {
    }

    /**
     * Returns null when the asset is missing, cannot be read, or does not decode to a bitmap.
     */
    public static Drawable getDrawableFromAsset(Context context, String path) {
        BitmapDrawable bitmapDrawable=null;
        try {

            InputStream inputStream = context.getAssets().open(path);
            Bitmap result = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            if (result != null) {
                // Before API 14 the constructor without Resources is used; newer versions pass the
                // resources, so the drawable takes their display density.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    bitmapDrawable = new BitmapDrawable(
                            result);
                } else {
                    bitmapDrawable = new BitmapDrawable(context.getResources(),
                            result);
                }
            }
        } catch (FileNotFoundException e) {
            UniSdkLog.e(uLogTag, path + "文件未定义");

        } catch (IOException e2) {
            UniSdkLog.e(uLogTag, path + "getDrawableFromAsset io异常");
        }
        return bitmapDrawable;
    }


    /**
     * Returns 0 when this package's info cannot be found.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * readLine drops line terminators and the lines are joined with nothing between them, so a
     * file holding "a" and "b" on two lines yields "ab". A missing asset gives an empty string,
     * and an error partway through returns what was read up to that point.
     */
    public static String readFileToString(Context context, String fileName) {
        String content = "";
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    content = content + readLine;
                } else {
                    bufferedReader.close();
                    return content;
                }
            }
        } catch (IOException e) {
            UniSdkLog.d(uLogTag, "readFileToString：" + fileName + "不存在");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return content;
    }

    /**
     * Expects one complete element per line, such as <appId>123</appId>, which becomes appId
     * mapped to 123. A later line with the same tag overwrites the earlier value.
     */
    public static Map<String, String> readXML(Context context, String fileName) {
        Map<String, String> map = new HashMap<String, String>();
        BufferedReader bufferedReader = null;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    bufferedReader.close();
                    return map;
                }
                // each line is parsed as its own XML fragment
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(readLine.getBytes("UTF-8"));
                XmlPullParser newPullParser = Xml.newPullParser();
                newPullParser.setInput(byteArrayInputStream, "UTF-8");
                int eventType = newPullParser.getEventType();
                UniSdkLog.d(uLogTag, "xml: " + eventType);
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // nextText needs the element to hold only text; a child element makes it
                    // throw, which ends the whole read and returns the map built so far.
                    if (eventType == XmlPullParser.START_TAG) {
                        String name = newPullParser.getName();
                        String nextText = newPullParser.nextText();
                        map.put(name, nextText);
                        UniSdkLog.d(uLogTag, "xml: key=" + name + " ,value=" + nextText);
                    }
                    // After nextText the parser sits on the matching end tag, so next() moves past
                    // it.
                    eventType = newPullParser.next();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

}
