/*
 * Reads the server-address XML into a ServerAddressBean and exposes its alias-to-URL map. The XML
 * is read from an edited copy on external storage when that file exists and has content, and from
 * the bundled resource otherwise. getBaseUrlKey and getBaseUrlByKey each parse the XML again on
 * every call; nothing is cached. saveCurrentUrl and getCurrentUrl keep the chosen address under
 * one preference key, and saveCurrentUrl also updates the shared IWebService.BASE_URL.
 */
package com.garnora.android.client.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.garnora.android.client.R;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.sdk.utils.SdCardUtils;
import com.garnora.sdk.utils.SpManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析服务器地址xml文件并存到本地的工具类
 */

public class ServerAddressManager {
    /**
     * SharedPreferences key for the chosen address, written by saveCurrentUrl and read by
     * getCurrentUrl.
     */
    private static final String CURRENT_URL = "current";//保存当前使用的BASE_URL的key值
    private static final String NODE = "node";

    /**
     * 去得xml文件中所有的key键名
     * @param c
     * @return
     */
    public static String[] getBaseUrlKey(Context c) {
        // Returns null when parsing gives no bean or the address block had no sub_address_map;
        // otherwise the aliases come out in HashMap order, not document order.
        ServerAddressBean serverAddressBean = parseXml(c);
        if (serverAddressBean != null) {
            Map<String, String> subAddressMap = serverAddressBean.subAddressMap;
            if (subAddressMap != null) {
                String[] keyArr = subAddressMap.keySet().toArray(new String[subAddressMap.size()]);
                return keyArr;
            }
        }

        return null;
    }

    /**
     * 根据key值拿到对应的BASE_URL
     * @param c
     * @param key
     * @return
     */
    public static  String getBaseUrlByKey(Context c,String key){
        // Linear scan with exact, case-sensitive key matching. A null or unknown key matches
        // nothing and gives "", because every stored alias is non-empty.
        ServerAddressBean serverAddressBean = parseXml(c);
        if(serverAddressBean!= null){
            Map<String, String> subAddressMap = serverAddressBean.subAddressMap;
            if(subAddressMap!= null){
                Set<Map.Entry<String, String>> entrySet = subAddressMap.entrySet();
                Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                while(iterator.hasNext()){
                    Map.Entry<String, String> next = iterator.next();
                    if(next.getKey().equals(key)){
                        return next.getValue();

                    }

                }
            }

        }
        return "";
    }

    /**
     * 选定地址后进行保存
     * @param url
     */
    public static void saveCurrentUrl(String url) {
        // The shared BASE_URL follows the choice at once, as well as storing it.
        IWebService.BASE_URL=url;
        // BASE_URL is a static field, so the assignment lasts only for this process; the stored
        // value is what getCurrentUrl returns after a restart.
        SpManager.putStringValue(CURRENT_URL, url);

    }

    /**
     * 得到当前版本BASE_URL
     * @return 本地保存的地址,没有保存过时为正式服务器地址
     */
    public static String getCurrentUrl() {
        return SpManager.loadStringValue(CURRENT_URL,"https://api.app.example/");
    }

    //region XML文件解析
    public static ServerAddressBean parseXml(Context context) {
        XmlPullParser xmlPullParser = null;
        FileInputStream fileInputStream = null;
        //如果有sd卡
        if (SdCardUtils.isSdcardExists()) {
            File sdCardDir = SdCardUtils.getStorageDir();
            String xmlName = "editedServerAddress.xml";
            File editedXmlFile = new File(sdCardDir, xmlName);//本地编辑的xml文件
            // An exception anywhere in this block, such as createNewFile failing, drops to the
            // catch and falls back to the bundled resource.
            try {
                //如果没有本地编辑过的xml就读取默认的
                if (!editedXmlFile.exists()) {
                    //先创建一个空的xml文件
                    editedXmlFile.createNewFile();
                    // Creating the empty file means the next call takes the else branch. There
                    // available() is 0, so the bundled resource is used again until someone writes
                    // content into the file.
                    xmlPullParser = context.getResources().getXml(R.xml.serveraddress);
                } else {
                    if (editedXmlFile.exists()) {
                        fileInputStream = new FileInputStream(editedXmlFile);
                        // available() serves as the emptiness test: a zero-byte file falls back to
                        // the bundled XML.
                        int available = fileInputStream.available();
                        if (available > 0) {
                            xmlPullParser = Xml.newPullParser();
                            // The stream stays open while the loop below parses it and is closed
                            // only after the loop.
                            xmlPullParser.setInput(fileInputStream, "utf-8");
                        } else {
                            //如果编辑过的xml文件里面没有内容,就读取默认的xml
                            xmlPullParser = context.getResources().getXml(R.xml.serveraddress);
                        }
                    }
                }
            } catch (Exception e) {
                //如果发生异常就读取默认的xml
                e.printStackTrace();
                xmlPullParser = context.getResources().getXml(R.xml.serveraddress);
            }
        } else {
            //如果没有sd卡就默认的xml
            xmlPullParser = context.getResources().getXml(R.xml.serveraddress);
        }
        // START_DOCUMENT yields an empty bean, and each closed address element then replaces it.
        // With several address blocks, the last one wins.
        ServerAddressBean serverAddressBean = null;
        ServerAddressBean serverAddressBean_child = null;
        Map<String, String> subAddressMap = null;
        try {
            // The loop advances with next() at the bottom. nextText() inside a case has already
            // moved to that element's END_TAG, so next() steps past it.
            while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                switch (xmlPullParser.getEventType()) {
                    case XmlPullParser.START_DOCUMENT:
                        serverAddressBean = new ServerAddressBean();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = xmlPullParser.getName();
                        if (name.equalsIgnoreCase("address")) {
                            serverAddressBean_child = new ServerAddressBean();
                        } else {
                            // name, save_key, default_url and item tags are used only inside an
                            // address element; outside one they are ignored.
                            if (serverAddressBean_child != null) {
                                if (name.equalsIgnoreCase("name")) {
                                    serverAddressBean_child.name = xmlPullParser.nextText();
                                } else if (name.equalsIgnoreCase("save_key")) {
                                    serverAddressBean_child.saveKey = xmlPullParser.nextText();
                                } else if (name.equalsIgnoreCase("default_url")) {
                                    serverAddressBean_child.defailtUrl = xmlPullParser.nextText();
                                } else if (name.equalsIgnoreCase("sub_address_map")) {
                                    subAddressMap = new HashMap<>();
                                } else if (name.equalsIgnoreCase("item")) {
                                    // The alias is the first attribute by position, whatever its
                                    // name. Items with an empty alias are skipped, and a repeated
                                    // alias overwrites the earlier URL.
                                    String alias = xmlPullParser.getAttributeValue(0);
                                    if (!TextUtils.isEmpty(alias)) {
                                        subAddressMap.put(alias, xmlPullParser.nextText());
                                    }
                                }
                            }

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTagName = xmlPullParser.getName();
                        if (endTagName.equalsIgnoreCase("address") && serverAddressBean_child != null) {
                            // The map is null here if the address block had no sub_address_map
                            // element.
                            serverAddressBean_child.subAddressMap = subAddressMap;

                            serverAddressBean = serverAddressBean_child;

                            serverAddressBean_child = null;
                            subAddressMap = null;
                        }
                        break;
                }

                xmlPullParser.next();
            }
        } catch (Exception e) {
            // After a parse error, the result is whatever was set before it: the empty bean or the
            // last completed address.
            e.printStackTrace();
        }
        // Only the edited-file path opens a stream, so this is null when the bundled resource was
        // read.
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return serverAddressBean;
    }

    //endregion

}
