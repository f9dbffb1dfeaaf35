/*
 * Central table of the fully qualified type names that the processors write into generated source.
 * Each name is kept as a string, and many are also kept as a JavaPoet ClassName built once during
 * class initialization with ClassName.bestGuess. Builders such as PresenterBuilder read these
 * constants as they assemble types, so changing a string changes every generated file that uses
 * it. ApiService is the only non-final field, and it is read each time getServiceClassName runs or
 * a presenter is built.
 */
package com.cydetec.apt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.javapoet.ClassName;

public class Config {
    /**
     * This field is not final, so it is not a compile-time constant. getServiceClassName and
     * PresenterBuilder read whatever value it holds when they run, so reassigning it before
     * generation changes the service class that generated presenters call.
     */
    public static  String ApiService = "com.ke.libcore.base.support.net.service.ApiService";

    /**
     * In expression position, as in ClassName.bestGuess(String) further down, String names this
     * field. In the type position of a declaration it still names java.lang.String, which is why
     * the declarations below still compile.
     */
    public  static  final String String = "java.lang.String";
    public  static  final String Void = "java.lang.Void";
    public  static  final String Object = "java.lang.Object";
    public  static  final String Throwable = "java.lang.Throwable";
    public  static  final String HashMap = "java.util.HashMap";
    public  static  final String ArrayList = "java.util.ArrayList";
    public  static  final String List = "java.util.List";
    public  static  final String TextUtils = "android.text.TextUtils";
    public  static  final String AppCompatActivity = "androidx.appcompat.app.AppCompatActivity";
    public  static  final String BaseActivity = "com.ke.libcore.base.support.base.BaseActivity";
    public static final String AndroidSchedulers = "rx.android.schedulers.AndroidSchedulers";
    public static final String Schedulers = "rx.schedulers.Schedulers";
    public static final String Bundle = "android.os.Bundle";
    public static  final String Subscriber = "rx.Subscriber";

    /**
     * Nullable and NullAble hold the same text, so ClassName_Nullable and ClassName_NullAble
     * describe one and the same type.
     */
    public static final String Nullable = "com.cydetec.apt.nullable.Nullable";
    public static final String NullAble = "com.cydetec.apt.nullable.Nullable";
    public static final String RetrofitFactory= "com.ke.libcore.support.net.factory.RetrofitFactory";
    public static final String LinkCall="com.ke.libcore.support.net.adapter.request.LinkCall";
    public static final String LinkCallbackAdapter= "com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter";


    public  static final String BaseItemDto="com.ke.libcore.core.ui.interactive.adapter.BaseItemDto";

    /**
     * BaseItemDto_Package joined with BaseItemDto_Header names the same type as BaseItemDto.
     * PresenterBuilder builds its ClassName from these two parts with ClassName.get instead of
     * parsing the full name.
     */
    public  static final String BaseItemDto_Header="BaseItemDto";

    public  static final String BaseItemDto_Package="com.ke.libcore.core.ui.interactive.adapter";

    public  static final  String DialogInterface_OnClickListener="android.content.DialogInterface.OnClickListener";
    public  static final  String DialogUtil="com.ke.libcore.core.ui.dialog.DialogUtil";
    public  static final  String CustomDialog="com.ke.libcore.core.ui.dialog.CustomDialog";
    public  static final  String BaseResultDataInfo="com.ke.libcore.support.net.bean.base.BaseResultDataInfo";
    public  static final  String BaseResultInfo="com.ke.libcore.support.net.bean.base.BaseResultInfo";
    /**
     * Each ClassName.bestGuess call runs during static initialization and splits the name by
     * letter case: lowercase segments form the package, and segments from the first capitalized
     * one onward form the class. A name that has no capitalized segment throws, and Config then
     * fails to load.
     */
    public  static final  ClassName ClassName_LinkCall =   ClassName.bestGuess(LinkCall) ;
    public  static final  ClassName ClassName_Fragment =   ClassName.bestGuess("androidx.fragment.app.Fragment") ;


    public static final String LifeCycleFragment="com.ke.libcore.base.lifecycle.LifeListenerFragment";

    public static final String LIFE_CYCLE_FRAGMENT_TAG="lifeCycleFragmentTag";


    public static final ClassName ClassName_LifeCycleFragment =   ClassName.bestGuess(LifeCycleFragment) ;
    public static final ClassName ClassName_BaseResultInfo = ClassName.bestGuess(BaseResultInfo);
    public static final ClassName ClassName_Nullable = ClassName.bestGuess(Nullable);
    public static final ClassName ClassName_NullAble = ClassName.bestGuess(NullAble);

    public static final ClassName ClassName_String = ClassName.bestGuess(String);
    public static final ClassName ClassName_BaseResultDataInfo = ClassName.bestGuess(BaseResultDataInfo);
    public static final ClassName ClassName_RetrofitFactory = ClassName.bestGuess(RetrofitFactory);
    public static final ClassName ClassName_LinkCallbackAdapter = ClassName.bestGuess(LinkCallbackAdapter);
    public static final ClassName ClassName_Throwable = ClassName.bestGuess(Throwable);




    public  static  final String ComRedisHelper = "com.ke.libcore.core.store.redis.helper.ComRedisHelper";
    public  static  final  String LifeCyclePackage="com.ke.libcore.base.lifecycle";
    public  static  final  String  LifeListener="com.ke.libcore.base.lifecycle.LifeListener";
    public  static  final  String  LinkCallHelper="com.ke.libcore.core.ui.interactive.presenter.LinkCallHelper";
    public  static  final  String  JsonObject="com.google.gson.JsonObject";
    public  static  final  String  RequestBody="okhttp3.RequestBody";
    public  static  final  String  MediaType="okhttp3.MediaType";
    public static final ClassName ClassName_LifeListener = ClassName.bestGuess(LifeListener);
    public static final ClassName ClassName_Object = ClassName.bestGuess(Object);
    public static final ClassName ClassName_JsonObject = ClassName.bestGuess(JsonObject);
    public static final ClassName ClassName_RequestBody = ClassName.bestGuess(RequestBody);
    public static final ClassName ClassName_MediaType = ClassName.bestGuess(MediaType);
    public static final ClassName ClassName_ArrayList = ClassName.bestGuess(ArrayList);
    public static final ClassName ClassName_List = ClassName.bestGuess(List);
    public static final ClassName ClassName_HashMap = ClassName.bestGuess(HashMap);
    public static final ClassName ClassName_Bundle= ClassName.bestGuess(Bundle);
    public static final ClassName ClassName_AppCompatActivity= ClassName.bestGuess(AppCompatActivity);
    /**
     * Config.Observable is declared further down, but as a static final String with a literal
     * value it is a compile-time constant, so it already holds its value when this initializer
     * runs.
     */
    public static final ClassName ClassName_Observable = ClassName.bestGuess(Config.Observable);
    public static final ClassName ClassName_Subscriber = ClassName.bestGuess(Subscriber);

    public static final ClassName ClassName_AndroidSchedulers = ClassName.bestGuess(AndroidSchedulers);
    public static final ClassName ClassName_Schedulers = ClassName.bestGuess(Schedulers);
    public static final ClassName ClassName_ComRedisHelper = ClassName.bestGuess(ComRedisHelper);
    public static final ClassName ClassName_LinkCallHelper = ClassName.bestGuess(LinkCallHelper);



    public static  final  String Observable = "rx.Observable";


    public static  final String Observer = "rx.Observer";
    public static final ClassName ClassName_Observer= ClassName.bestGuess(Observer);



    public static final    String PullRefreshRecycleView="com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView";

    /**
     * BaseViewHolder holds only a simple name. Joined with BaseViewHolder_package it names the
     * full type, but passed to bestGuess on its own it has no package.
     */
    public static final  String BaseViewHolder="BaseViewHolder";

    public static final  String BaseViewHolder_package="com.chad.library.adapter.base";

    public static final  String RecyBaseViewObtion="com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion";

    public static final  String RefreshStatePresenter= "com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter";

    public static final  String CacheStatePresenter= "com.ke.libcore.core.ui.interactive.presenter.CacheStatePresenter";

    public static final  String NetStatePresenter= "com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter";

    public static final  String Fragment= "androidx.fragment.app.Fragment";


    /**
     * Returns the ClassName parsed from the current value of ApiService, so a reassignment shows
     * up on the next call. When PatchProxy reports the call as supported, the patch result is
     * returned and the code below it does not run.
     */
    public static ClassName getServiceClassName(){

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7563, new Class[]{}, ClassName.class);
        if (result.isSupported) {
            return (ClassName) result.result;
        }

        return  ClassName.bestGuess(ApiService);
    }





    public final static int NET_WORK_FAIL = 7777;
    public final static String NET_WORK_FAIL_TIPS = "\u7f51\u7edc\u9519\u8bef";

    public static final String ToastUtil = "com.ke.libcore.core.util.ToastUtil";
    /**
     * Static hook read by the PatchProxy call in getServiceClassName. It stays null until
     * something assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

}
