/*
 * Builds SOAP request bodies as strings from a method name and a map of parameters. getParameter
 * makes a SOAP 1.1 envelope whose method element is in the tempuri namespace. getParameter1 makes
 * a SOAP 1.2 envelope with a WS-Addressing header that names the action and the target. In both,
 * each parameter becomes a tem-prefixed element whose value sits in a CDATA section, so XML
 * characters in the value need no escaping.
 */
package com.welbelia.utils.mvp.model;

import com.welbelia.utils.resource.L;

import java.util.Map;
import java.util.Set;

public class ApiNode {

    /**
     * Sets the tem namespace. Because it is a non-final static, changing it at runtime changes
     * every envelope getParameter builds afterwards.
     */
    public static String SOAP_ACTION_HEAD = "http://tempuri.org/";
    public static String CONTENT_TYPE = "application/soap+xml; charset=utf-8";


    /**
     * Produces entity-escaped tags, "<" becoming "&lt;", for a tag that has to appear as text
     * inside another XML payload.
     */
    public static String toStart2(String str) {
        return "&lt;" + str + "&gt;";
    }

    public static String toEnd2(String str) {
        return "&lt;/" + str + "&gt;";
    }

    /**
     * Opens both the element and its CDATA section, so toEnd must close them in reverse order.
     */
    public static String toStart(String str) {
        return "<tem:" + str + "><![CDATA[";

    }

    public static String toEnd(String str) {
        return "]]></tem:" + str + ">";
    }

    // 值中的 "]]>" 会提前结束 CDATA 段，拆成两个 CDATA 段
    private static String cdataSafe(String value) {
        // Example: a]]>b becomes a]]]]><![CDATA[>b, which an XML parser reads back as a]]>b.
        return value == null ? null : value.replace("]]>", "]]]]><![CDATA[>");
    }

    /***
     * 拼接请求参数
     *
     * @param methodName 方法
     * @param map        参数
     * @return 请求参数
     */


    public static String getParameter(String methodName, Map<String, String> map) {
        Set<String> keys = map.keySet();
        StringBuffer sb = new StringBuffer();
        // Elements follow the map's iteration order. A null value comes back from cdataSafe as
        // null, and StringBuffer appends it as the text null.
        for (String key : keys) {
            sb.append(toStart(key)).append(cdataSafe(map.get(key))).append(toEnd(key));
        }

        String result = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"" + SOAP_ACTION_HEAD + "\">" +
                "  <soap:Body>" +
                "    <" + methodName + " xmlns=\"" + SOAP_ACTION_HEAD + "\">" +
                sb.toString() +
                "    </" + methodName + ">" +
                "  </soap:Body>" +
                "</soap:Envelope>";
        L.v("Https", methodName + " 请求入参:" + result);
        return result;
    }

    public static String getParameter1 (String methodName,Map<String , String> params , String interfaceName, String serverIP){
         Set<String> keys = params.keySet();
        StringBuffer sb = new StringBuffer();
        for (String key : keys) {
            // A value equal to (null) is written as an empty element; the replace leaves an empty
            // string, so no CDATA escaping is needed.
            if("(null)".equals(params.get(key))){
                sb.append(toStart(key)).append(params.get(key).replace("(null)","")).append(toEnd(key));
            }else {
                sb.append(toStart(key)).append(cdataSafe(params.get(key))).append(toEnd(key));
            }

        }

       // interfaceName and methodName form the wsa:Action URI and serverIP fills wsa:To; all three
       // are inserted without escaping.
       String result = "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:tem=\"http://tempuri.org/\">\n" +
               "   <soap:Header xmlns:wsa=\"http://www.w3.org/2005/08/addressing\"><wsa:Action>http://tempuri.org/"+interfaceName+"/"+methodName+"</wsa:Action><wsa:To>"+serverIP+"</wsa:To></soap:Header>\n" +
               "   <soap:Body>\n" +
               "      <tem:"+methodName+">\n" +
               "         <!--Optional:-->\n" + sb.toString() +
               "      </tem:"+methodName+">\n" +
               "   </soap:Body>\n" +
               "</soap:Envelope>";
        L.v("Https", methodName + " 请求入参:" + result);
        return  result;
    }

}
