/*
 * Wraps one shared Gson instance to turn objects into JSON and to parse JSON back, returning null
 * instead of throwing when parsing fails. The Type-based parse trims its input first, while the
 * Class-based one parses it as given. formatJsonString pretty-prints a JSON string by scanning it
 * one character at a time, using getSpaceOrTab for each indent.
 */
package com.cydetec.jglive.utils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;

public class JsonUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One Gson is shared by every call; Gson instances can be used from several threads.
     */
    private static Gson mGson = new Gson();


    public static String toJsonStr(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 13452, new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null object gives the text "null".
        return mGson.toJson(object);
    }

    /**
     * Any parse failure, malformed JSON included, yields null with nothing logged, so callers
     * cannot tell bad input from a JSON null.
     */
    public static <T> T getData(String json, Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, clazz}, null, changeQuickRedirect, true, 13453, new Class[]{String.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        try {
            return mGson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes a Type so generic targets such as lists of beans can be parsed; input is trimmed
     * first, and a failure prints a stack trace before returning null.
     */
    public static <T> T getData(String json, Type type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, type}, null, changeQuickRedirect, true, 13454, new Class[]{String.class, Type.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        try {
            return mGson.fromJson(trim(json), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String trim(String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 13455, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null passes through unchanged, and Gson turns a null string into a null result.
        return string != null ? string.trim() : string;
    }


    /**
     * 格式化json字符串
     */
    public static String formatJsonString(String jsonStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonStr}, null, changeQuickRedirect, true, 13456, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Indents one character at a time. Outside string values, each { or [ opens a level, each
        // } or ] closes one, every comma breaks the line, and a colon gets a trailing space.
        // String values are copied as they are. For example, {"a":[1,2]}
        // becomes {, then a tab and "a": [, then two tabs and 1, then two tabs and 2, then a tab
        // and ], then }, each on its own line.
        int level = 0;
        // jsonStr must not be null.
        int jsonLength = jsonStr.length();
        StringBuffer jsonFormatStr = new StringBuffer();
        char preC = 0;
        boolean inString = false;
        boolean escaped = false;
        for (int index = 0; index < jsonLength; index++) {
            char c = jsonStr.charAt(index);
            // Inside a string each character is copied unchanged; escaped marks that the previous
            // character was a backslash, so an escaped quote such as \" does not end the string.
            if (inString) {
                jsonFormatStr.append(c);
                if (escaped) {
                    escaped = false;
                } else if (c == '\\') {
                    escaped = true;
                } else if (c == '"') {
                    inString = false;
                }
                preC = c;
                continue;
            }
            // The opening quote sets inString and then falls through to the final else, which
            // copies it.
            if (c == '"') {
                inString = true;
            }
            if (c == '{') {
                level++;
                jsonFormatStr.append(c + "\n");
                jsonFormatStr.append(getSpaceOrTab(level));
            } else if (c == '}') {
                level--;
                jsonFormatStr.append("\n");
                jsonFormatStr.append(getSpaceOrTab(level));
                jsonFormatStr.append(c);
            } else if (c == ',') {
                jsonFormatStr.append(c + "\n");
                jsonFormatStr.append(getSpaceOrTab(level));
            } else if (c == ':') {
                jsonFormatStr.append(c + " ");
            } else if (c == '[') {
                level++;
                // An empty array stays "[]": the [ is written with no break, and when the ] comes,
                // preC is '[' so it follows directly, while level still rises and falls once.
                if (jsonStr.charAt(index + 1) == ']') {// 如果下一个字符是']'
                    jsonFormatStr.append(c);
                } else {
                    jsonFormatStr.append(c + "\n");
                    jsonFormatStr.append(getSpaceOrTab(level));
                }
            } else if (c == ']') {
                level--;
                if (preC == '[') {// 如果前一个字符是'['
                    jsonFormatStr.append(c);
                } else {
                    jsonFormatStr.append("\n" + getSpaceOrTab(level) + c);
                }
            } else {
                // Any other character outside strings, existing spaces and newlines included, is
                // copied as is, so input that is already formatted keeps its own whitespace beside
                // the added breaks.
                jsonFormatStr.append(c);
            }
            // preC is also updated inside strings, so right after a string ends it holds the
            // closing quote.
            preC = c;
        }

        return jsonFormatStr.toString();
    }

    /**
     * 根据Level添加\t，上面的格式化调用
     */
    private static String getSpaceOrTab(int indent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(indent)}, null, changeQuickRedirect, true, 13457, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // One tab per level; zero or a negative level gives an empty string.
        StringBuffer sbReturn = new StringBuffer();
        for (int index = 0; index < indent; index++) {
            sbReturn.append('\t');
        }
        return sbReturn.toString();
    }

}
