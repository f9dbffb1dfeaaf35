/*
 * Collects the methods of classes annotated with @ServerApi into the static apiMap, grouped by
 * simple name. It can then look a method up again by a bare name or by a "name(types)" signature.
 * findApi is the entry point: it records the first annotated class's qualified name in
 * Config.ApiService and passes each annotated class to findMethod, which stores one ParamValue per
 * method with a key built by getParamKey. getExecutable and getSimpleName only read that map, so
 * they see nothing until findApi has run. Because the map is static, its contents last until
 * cleanAll empties it.
 */
package com.cydetec.apt.autopresenter.util;

import com.cydetec.annotation.ServerApi;
import com.cydetec.apt.Config;
import com.cydetec.apt.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;

/**
 * api路径查找
 */
public class ApiPathFinder {

    /**
     * Pairs one method with its parameter-type key so that overloads sharing a name can be told
     * apart.
     */
    public static class ParamValue {
        /**
         * key 是一个方法中所有参数类型的组合, 以 "," 分隔
         */
        public String key;
        public ExecutableElement executableElement;
    }

    /**
     * key --> 方法名
     * value --> 同名方法
     *
     * 保存所有标记为 @ServerApi 的类中的方法
     */
    public static Map<String, List<ParamValue>> apiMap = new HashMap<>();

    public static void findApi(RoundEnvironment roundEnvironment){
        String packageName = "";
        for (Element element:roundEnvironment.getElementsAnnotatedWith(ServerApi.class)){
            // An empty packageName means no class has been seen yet, so only the first annotated
            // element sets Config.ApiService; methods of every later annotated class are still
            // collected.
            if (packageName.equals("")) {
                packageName = Util.elementUtils.getPackageOf(element).getQualifiedName().toString();
                Config.ApiService = packageName + "." + element.getSimpleName().toString();
            }
            // The cast assumes @ServerApi sits only on types; an annotated method or field would
            // throw ClassCastException here.
            findMethod((TypeElement) element);
        }
    }


    /**
     * 查找该方法
     *
     * @param api String
     * @return ExecutableElement --> 代表 method
     */
    public static ExecutableElement getExecutable(String api){
        // A "(" marks a full signature. For "login(A,B)", index is 6, methodName is "login" and
        // paramsValue is "A,B", with the last character dropped as the closing parenthesis.
        // paramsValue must equal a key from getParamKey exactly, spacing included.
        if (api.contains("(")){
            int index = api.indexOf("(") + 1;
            String methodName = api.substring(0, index - 1);
            List<ParamValue> arr = apiMap.get(methodName);
            String paramsValue = api.substring(index, api.length() - 1);
            if (arr != null) {
                for (int i = 0; i < arr.size(); i++){
                    if (arr.get(i).key.equals(paramsValue)){
                        return arr.get(i).executableElement;
                    }
                }
            }
        } else {
            // A bare name returns the first overload stored by findMethod, which is the first one
            // met among the class's enclosed elements; the method ends in null when nothing
            // matches.
            List<ParamValue> list = apiMap.get(api);
            if (list != null && list.size() > 0){
                return list.get(0).executableElement;
            }
        }
        return null;
    }

    /**
     * 收集该类中的所有方法
     *
     * @param typeElement TypeElement
     */
    public static void findMethod(TypeElement typeElement){
        // getEnclosedElements also yields constructors, so they are stored under the name "<init>"
        // next to ordinary methods.
        for (Element element:typeElement.getEnclosedElements()){
            if (element instanceof ExecutableElement){
                ExecutableElement executableElement = (ExecutableElement) element;
                String methodName = executableElement.getSimpleName().toString();
                if (apiMap.get(methodName) == null){
                    apiMap.put(methodName, new ArrayList<ParamValue>());
                }
                ParamValue pv = new ParamValue();
                pv.key = getParamKey(executableElement);
                pv.executableElement = executableElement;
                apiMap.get(methodName).add(pv);
            }
        }
    }

    /**
     * Gives a unique name for a method: the plain name when it has no overloads, otherwise the
     * name plus its index in the apiMap list. For example, the second of two "get" overloads
     * becomes "get1". It returns null when the name or parameter key is not in the map.
     */
    public static String getSimpleName(ExecutableElement method){
        List<ParamValue> arrValue = apiMap.get(method.getSimpleName().toString());
        if (arrValue != null && arrValue.size() > 0){
            if (arrValue.size() == 1){
                //只有一个同名方法 --> 直接返回 方法名即可
                return method.getSimpleName().toString();
            }
            // 有重载方法 --> 方法名后加上序号
            for (int i = 0; i < arrValue.size(); i++){
                if (arrValue.get(i).key.equals(getParamKey(method))){
                    return method.getSimpleName().toString() + i;
                }
            }
        }
        return null;
    }

    /**
     * 获取 方法的 参数key 由参数类型组合而来
     *
     * 区分同名的方法
     * @param e ExecutableElement
     * @return String
     */
    private static String getParamKey(ExecutableElement e){
        // Joins the parameter types with "," and no spaces, so two parameters give "A,B" and a
        // method without parameters gives an empty key.
        List<? extends VariableElement> list = e.getParameters();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++){
            if (i < list.size() - 1){
                sb.append(Util.getType(list.get(i))).append(",");
            } else {
                sb.append(Util.getType(list.get(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Clear before processing again; stale entries would otherwise be matched and would lengthen
     * overload lists, shifting the suffixes getSimpleName produces.
     */
    public static void cleanAll(){
        apiMap.clear();
    }
}
