/*
 * Uses JavaPoet to generate a public manager class for a group of annotated API methods. buildList
 * creates the class with a BaseActivity field, a constructor and a call-cache map, and adds
 * activity lifecycle hooks when some bean asks for them. For each ExecutableBean it then adds a
 * listener interface with its field and setter, an optional dialog-listener interface, and a
 * request method that enqueues a LinkCall and routes the response to the listener. Every method
 * first hands its arguments to PatchProxy.proxy with changeQuickRedirect and returns that result
 * instead of running its body when it reports isSupported. mDialogMap is static state shared by
 * every class built in one run, so buildList must reset its class's entry before any send method
 * is added.
 */
package com.cydetec.apt.apimanager;

import com.cydetec.annotation.ApiManager;
import com.cydetec.apt.Config;
import com.cydetec.apt.Util;
import com.cydetec.apt.apimanager.bean.ExecutableBean;
import com.cydetec.apt.lifecycle.LifeCycleMethodBuilder;
import com.cydetec.apt.lifecycle.ListenerBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.VariableElement;

/**
 * All members are static, so the generator holds no per-instance state; everything that survives
 * between calls lives in mDialogMap and changeQuickRedirect.
 */
public class ApiManagerBuilder {
    /**
     * Passed to every PatchProxy.proxy call below; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;



    /**
     * 记录相应生成类里是否已加入 dialog 弹窗字段
     */
    public static Map<String, Boolean> mDialogMap = new HashMap<>();

    /**
     * ClassName.bestGuess splits the name by case convention without loading the type, so these
     * types only have to exist in the app that compiles the generated code, not in the processor.
     */
    public static ClassName RetrofitFactory = ClassName.bestGuess("com.ke.libcore.support.net.factory.RetrofitFactory");
    /**
     * The generated request methods call createRetrofitService with this class and then invoke the
     * same-named method on it.
     */
    public static ClassName ApiService = ClassName.bestGuess(Config.ApiService);
    public static ClassName LinkCallbackAdapter
            = ClassName.bestGuess("com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter");

    public static ClassName BaseResultDataInfo
            = ClassName.bestGuess("com.ke.libcore.support.net.bean.base.BaseResultDataInfo");

    public static ClassName LinkCall = ClassName.bestGuess("com.ke.libcore.support.net.adapter.request.LinkCall");
    public static ClassName RequestBody = ClassName.bestGuess("okhttp3.RequestBody");
    public static ClassName MediaType = ClassName.bestGuess("okhttp3.MediaType");

    public static ClassName BaseActivity = ClassName.bestGuess("com.ke.libcore.base.support.base.BaseActivity");
    public static ClassName ToastUtil = ClassName.bestGuess("com.ke.libcore.core.util.ToastUtil");
    public static ClassName TextUtils = ClassName.bestGuess("android.text.TextUtils");
    public static ClassName DialogUtil = ClassName.bestGuess("com.ke.libcore.core.ui.dialog.DialogUtil");
    /**
     * bestGuess reads DialogInterface as an outer class and OnClickListener as its nested type, so
     * the generated file imports DialogInterface, which the raw onClick signature written in
     * showErrorTips also relies on.
     */
    public static ClassName DialogInterface_OnClickListener = ClassName.bestGuess("android.content.DialogInterface.OnClickListener");




    /**
     * Returns the unbuilt builder so the caller decides when to write the file. With an empty list
     * the class still gets its constructor, mContext, mCallCache and an onDestroy that only
     * cancels cached calls.
     */
    public static TypeSpec.Builder buildList(String packageName, String className, List<ExecutableBean> list, ProcessingEnvironment processingEnv) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName, className, list, processingEnv}, null, changeQuickRedirect, true, 7602, new Class[]{String.class, String.class, List.class, ProcessingEnvironment.class}, TypeSpec.Builder.class);
        if (result.isSupported) {
            return (TypeSpec.Builder) result.result;
        }

        // For packageName "com.a" and className "UserApi" the key is "com.a_UserApi".
        // addCustomDialogField reads this entry and unboxes it, so it must exist first, and the
        // annotation's packageName() and name() must match these arguments for that lookup to hit.
        String mapKey = packageName + "_" + className;
        mDialogMap.put(mapKey, false);

        TypeSpec.Builder classBuilder = TypeSpec.classBuilder(className).addModifiers(Modifier.PUBLIC);
        // The constructor is kept as an open builder so addLifeCycle can append registration code
        // to it before it is built.
        MethodSpec.Builder constructBuilder = addConstructMethod(classBuilder);
        addContextField(classBuilder);
        addLinkCallCache(classBuilder);

        // A single bean with autoLifeCycle is enough; the break keeps the six lifecycle methods
        // and the registration block from being emitted once per bean, which would duplicate
        // methods in the class.
        for (ExecutableBean executableBean : list) {
            if (executableBean.apiManager.autoLifeCycle()) {
                addLifeCycle(processingEnv, classBuilder, constructBuilder);
                break;
            }
        }
        // Must follow the lifecycle step, because nothing can be appended to the constructor once
        // it has been built and added.
        classBuilder.addMethod(constructBuilder.build());

        boolean isNeedAddDialog = false;

        // For each bean, in order: cache features, listener interface and setter, dialog listener
        // when failTips is DIALOG, then the request method. addSendMethod reports true only for
        // DIALOG beans.
        for (ExecutableBean executableBean : list) {
            addApiCache(executableBean, classBuilder);
            addListener(executableBean, classBuilder);
            addDialogClickListener(executableBean, classBuilder);
            if (addSendMethod(executableBean, classBuilder)) {
                isNeedAddDialog = true;
            }
        }

        // Added last because the dismissal code in onDestroy is emitted only when some bean added
        // the mCustomDialog field.
        addDestroyMethod(classBuilder, isNeedAddDialog);

        return classBuilder;
    }

    /**
     * Cache support is delegated to CacheBuilder and added only when the bean's needCache() is
     * true.
     */
    private static void addApiCache(ExecutableBean executableBean, TypeSpec.Builder classBuilder) {
        if (PatchProxy.proxy(new Object[]{executableBean, classBuilder}, null, changeQuickRedirect, true, 7603, new Class[]{ExecutableBean.class, TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (executableBean.apiManager.needCache()) {
            CacheBuilder.addCacheRelatedFeature(executableBean,classBuilder);
        }
    }

    /**
     * Adds the lifecycle listener plumbing, the fragment registration in the constructor and six
     * activity callbacks to the generated class.
     */
    private static void addLifeCycle(ProcessingEnvironment processingEnv, TypeSpec.Builder classBuilder, MethodSpec.Builder constructBuilder) {
        if (PatchProxy.proxy(new Object[]{processingEnv, classBuilder, constructBuilder}, null, changeQuickRedirect, true, 7604, new Class[]{ProcessingEnvironment.class, TypeSpec.Builder.class, MethodSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // hasAddLifeCycle is static state in ListenerBuilder; it is set here and never cleared in
        // this class.
        if (!ListenerBuilder.hasAddLifeCycle) {
            ListenerBuilder.hasAddLifeCycle = true;
        }
        LifeCycleMethodBuilder.addLifeCycleListener(classBuilder);
        registerLifeCycleListener(constructBuilder);

        LifeCycleMethodBuilder.addActivityOnCreate(classBuilder);
        LifeCycleMethodBuilder.addActivityOnStart(classBuilder);
        LifeCycleMethodBuilder.addActivityOnResume(classBuilder);
        LifeCycleMethodBuilder.addActivityOnPause(classBuilder);
        LifeCycleMethodBuilder.addActivityOnStop(classBuilder);
        LifeCycleMethodBuilder.addActivityOnDestroy(classBuilder);
    }

    /**
     * Emits constructor code that runs only when mContext is an AppCompatActivity. It looks up a
     * fragment by the tag "lifeCycleFragmentTag", adds a new one with commitAllowingStateLoss if
     * none is found, and registers this manager with addLifeListener, so managers in one activity
     * that find the fragment share it.
     */
    public static void registerLifeCycleListener(MethodSpec.Builder methodBuilder){
        if (PatchProxy.proxy(new Object[]{methodBuilder}, null, changeQuickRedirect, true, 7605, new Class[]{MethodSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // String.format fills only the %s tag literal before JavaPoet sees the text; the $T
        // placeholders pass through format untouched and are resolved by addCode.
        methodBuilder.addCode("\nif (mContext instanceof $T) {\n",Config.ClassName_AppCompatActivity)
                .addCode("\t$T activity = ($T) mContext;\n", Config.ClassName_AppCompatActivity,Config.ClassName_AppCompatActivity)
                .addCode(String.format("\t$T fragment =\n\t($T) activity.getSupportFragmentManager().findFragmentByTag(\"%s\");\n", "lifeCycleFragmentTag")
                        , Config.ClassName_LifeCycleFragment,Config.ClassName_LifeCycleFragment)
                .addCode("\tif (fragment == null) {\n")
                .addCode("\t\tfragment = new $T();\n",Config.ClassName_LifeCycleFragment)
                .addCode("\t\tactivity.getSupportFragmentManager()\n")
                .addCode("\t\t\t.beginTransaction()\n")
                .addCode(String.format("\t\t\t.add(fragment, \"%s\")\n", "lifeCycleFragmentTag"))
                .addCode("\t\t\t.commitAllowingStateLoss();\n")
                .addCode("\t\t\n")
                .addCode("\t}\n")
                .addCode("\tfragment.addLifeListener(this);\n")
                .addCode("}\n");
    }

    /**
     * mCallCache maps an API method name to its latest LinkCall. The request methods replace
     * entries and the generated onDestroy cancels them all. The initial capacity is 3 and the
     * field is public.
     */
    private static void addLinkCallCache(TypeSpec.Builder classBuilder) {
        if (PatchProxy.proxy(new Object[]{classBuilder}, null, changeQuickRedirect, true, 7606, new Class[]{TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        FieldSpec fieldSpec = FieldSpec.builder(
                ParameterizedTypeName.get(ClassName.get("java.util","Map"),Config.ClassName_String,Config.ClassName_LinkCall),
                "mCallCache")
                .addModifiers(Modifier.PUBLIC)
                .initializer("new $T(3)",Config.ClassName_HashMap)
                .build();
        classBuilder.addField(fieldSpec);
    }

    /**
     * Builds a public constructor that stores its BaseActivity argument in mContext; buildList
     * adds it to the class only after the lifecycle step.
     */
    private static MethodSpec.Builder addConstructMethod(TypeSpec.Builder classBuilder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{classBuilder}, null, changeQuickRedirect, true, 7607, new Class[]{TypeSpec.Builder.class}, MethodSpec.Builder.class);
        if (result.isSupported) {
            return (MethodSpec.Builder) result.result;
        }
        MethodSpec.Builder builder = MethodSpec.constructorBuilder()
                .addModifiers(Modifier.PUBLIC)
                .addParameter(BaseActivity, "context")
                .addStatement("this.mContext = context");
        return builder;
    }

    /**
     * mContext backs the generated showLoading and hideLoading calls, dialog creation and the
     * isFinishing check.
     */
    private static void addContextField(TypeSpec.Builder classBuilder) {
        if (PatchProxy.proxy(new Object[]{classBuilder}, null, changeQuickRedirect, true, 7608, new Class[]{TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        classBuilder.addField(
                BaseActivity,
                "mContext",
                Modifier.PRIVATE);
    }

    /**
     * Returns true only when the bean's failTips is DIALOG, after making sure the shared
     * mCustomDialog field exists; a null bean returns false. When buildApiMethod returns null, no
     * request method is added, but the dialog field may still be.
     */
    public static boolean addSendMethod(ExecutableBean executableBean, TypeSpec.Builder classBuilder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableBean, classBuilder}, null, changeQuickRedirect, true, 7609, new Class[]{ExecutableBean.class, TypeSpec.Builder.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (executableBean != null) {
            MethodSpec.Builder methodBuilder = buildApiMethod(executableBean);
            if (methodBuilder != null) {
                classBuilder.addMethod(methodBuilder.build());
            }

            if (ApiManager.TipEm.DIALOG ==  executableBean.apiManager.failTips()) {
                addCustomDialogField(classBuilder, executableBean);
                return true;
            }
            return false;
        }

        return false;

    }

    /**
     * For method "getUser" in annotation package "com.a" with name "UserApi", this adds the nested
     * interface ListenerGetUser, referenced as com.a.UserApi.ListenerGetUser, a public field
     * listenerGetUser and a setter that assigns it.
     */
    public static void addListener(ExecutableBean executableBean, TypeSpec.Builder classBuilder) {
        if (PatchProxy.proxy(new Object[]{executableBean, classBuilder}, null, changeQuickRedirect, true, 7610, new Class[]{ExecutableBean.class, TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        String packageName = executableBean.apiManager.packageName();
        TypeSpec.Builder listenerBuilder = buildListener(executableBean);
        String fieldName = build2Str("listener", getHumpExeName(executableBean.exeElement));

        String listenerName = getListenerClassName(executableBean);
        // This nested-type reference points at the class buildList is generating only when the
        // annotation's packageName() and name() equal that class's package and name.
        ClassName listenerClassName
                = ClassName.bestGuess(packageName + "." + executableBean.apiManager.name() + "." + listenerName);

        classBuilder.addType(listenerBuilder.build());

        FieldSpec fieldSpec = FieldSpec.builder(
                listenerClassName,
                fieldName,
                Modifier.PUBLIC)
                .build();
        classBuilder.addField(fieldSpec);

        MethodSpec.Builder setListenerMethod = MethodSpec.methodBuilder(
                        "set" + Util.getHumpExeNameByStr("listener_" + executableBean.exeElement.getSimpleName().toString()))
                .addModifiers(Modifier.PUBLIC)
                .returns(ClassName.VOID);

        setListenerMethod.addParameter(
                listenerClassName,
                fieldName);

        // The parameter shares the field's name, so the generated assignment needs "this." to
        // reach the field.
        setListenerMethod.addCode(String.format("this.%s = %s;\n", fieldName, fieldName));
        classBuilder.addMethod(setListenerMethod.build());
    }

    /**
     * Runs only for DIALOG beans. For "getUser" it adds the interface DialogListenerGetUser, a
     * private field dialogListener_GetUser and its setter. The field name must match the one
     * showErrorTips builds, because the generated onClick refers to it by that text.
     */
    public static void addDialogClickListener(ExecutableBean executableBean, TypeSpec.Builder classBuilder) {
        if (PatchProxy.proxy(new Object[]{executableBean, classBuilder}, null, changeQuickRedirect, true, 7611, new Class[]{ExecutableBean.class, TypeSpec.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiManager.TipEm tipEm = executableBean.apiManager.failTips();
        if (ApiManager.TipEm.DIALOG != tipEm) {
            return;
        }

        String packageName = executableBean.apiManager.packageName();
        TypeSpec.Builder dialogListenerBuilder = buildDialogListener(executableBean);
        String fieldName = build2Str("dialogListener_", getHumpExeName(executableBean.exeElement));

        String listenerName = build2Str("DialogListener", getHumpExeName(executableBean.exeElement));
        ClassName listenerClassName
                = ClassName.bestGuess(packageName + "." + executableBean.apiManager.name() + "." + listenerName);

        classBuilder.addType(dialogListenerBuilder.build());

        FieldSpec fieldSpec = FieldSpec.builder(
                listenerClassName,
                fieldName,
                Modifier.PRIVATE)
                .build();
        classBuilder.addField(fieldSpec);

        MethodSpec.Builder setListenerMethod = MethodSpec.methodBuilder(
                        "set" + Util.getHumpExeNameByStr(fieldName))
                .addModifiers(Modifier.PUBLIC)
                .returns(ClassName.VOID);

        setListenerMethod.addParameter(
                listenerClassName,
                fieldName);

        setListenerMethod.addCode(String.format("this.%s = %s;\n", fieldName, fieldName));
        classBuilder.addMethod(setListenerMethod.build());
    }

    /**
     * The generated onDestroy cancels each cached LinkCall that is not null and not already
     * canceled. Its raw text names Map and LinkCall by simple name, so it compiles only if those
     * names are imported through types referenced elsewhere in the class.
     */
    private static void addDestroyMethod(TypeSpec.Builder classBuilder, boolean isNeedAddDialog) {
        // The boolean is boxed as a Byte of 1 or 0 in the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{classBuilder, new Byte(isNeedAddDialog ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7612, new Class[]{TypeSpec.Builder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MethodSpec.Builder destroyMethod = MethodSpec.methodBuilder("onDestroy")
                .addModifiers(Modifier.PUBLIC)
                .returns(ClassName.VOID);
        destroyMethod
                .addCode("\nif (mCallCache != null && mCallCache.size() > 0) {\n")
                .addCode("\t for (Map.Entry<String, LinkCall> entry : mCallCache.entrySet()) {\n")
                .addCode("\t\tif (entry.getValue() != null && !entry.getValue().isCanceled()) {\n")
                .addCode("\t\t\t entry.getValue().cancel();\n")
                .addCode("\t\t}\n")
                .addCode("\t}\n")
                .addCode("}\n");

        // Emitted only when the mCustomDialog field was added. A dialog still showing is dismissed
        // before the activity goes away.
        if (isNeedAddDialog) {
            destroyMethod.addCode("\tif (mCustomDialog != null && mContext != null && mCustomDialog.isShowing()) {\n")
                    .addCode("\t\t mCustomDialog.dismiss();\n")
                    .addCode("\t\n}");

        }
        classBuilder.addMethod(destroyMethod.build());
    }

    /**
     * Adds the public mCustomDialog field at most once per generated class: the first DIALOG bean
     * adds it and flips the mDialogMap entry to true, and later beans return early. If the key was
     * never put, the unboxing get throws NullPointerException.
     */
    public static void addCustomDialogField(TypeSpec.Builder classBuilder, ExecutableBean executableBean) {
        if (PatchProxy.proxy(new Object[]{classBuilder, executableBean}, null, changeQuickRedirect, true, 7613, new Class[]{TypeSpec.Builder.class, ExecutableBean.class}, Void.TYPE).isSupported) {
            return;
        }
        String mapKey = executableBean.apiManager.packageName()
                + "_" + executableBean.apiManager.name();
        if (mDialogMap.get(mapKey)) {
            return;
        }
        classBuilder.addField(
                ClassName.bestGuess("com.ke.libcore.core.ui.dialog.CustomDialog"),
                "mCustomDialog",
                Modifier.PUBLIC);
        mDialogMap.put(mapKey, true);
    }

    /**
     * Builds a public static nested interface with two abstract methods. For "getUser" they are
     * successGetUser, taking the return type as data, and failGetUser, taking a BaseResultDataInfo
     * entity.
     */
    public static TypeSpec.Builder buildListener(ExecutableBean executableBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableBean}, null, changeQuickRedirect, true, 7614, new Class[]{ExecutableBean.class}, TypeSpec.Builder.class);
        if (result.isSupported) {
            return (TypeSpec.Builder) result.result;
        }
        String className = getListenerClassName(executableBean);
        TypeSpec.Builder listenerBuilder = TypeSpec.interfaceBuilder(className)
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC);

        MethodSpec.Builder successMethod = successMethodBuild(executableBean);
        listenerBuilder.addMethod(successMethod.build());

        MethodSpec.Builder failMethod = failedMethodBuild(executableBean);
        listenerBuilder.addMethod(failMethod.build());

        return listenerBuilder;
    }

    /**
     * The interface has the single abstract method tips, which the dialog button's generated
     * onClick invokes.
     */
    public static TypeSpec.Builder buildDialogListener(ExecutableBean executableBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableBean}, null, changeQuickRedirect, true, 7615, new Class[]{ExecutableBean.class}, TypeSpec.Builder.class);
        if (result.isSupported) {
            return (TypeSpec.Builder) result.result;
        }
        String className = build2Str("DialogListener", getHumpExeName(executableBean.exeElement));
        TypeSpec.Builder listenerBuilder = TypeSpec.interfaceBuilder(className)
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC);

        MethodSpec.Builder successMethod = dialogTipsMethodBuild(executableBean);
        listenerBuilder.addMethod(successMethod.build());

        return listenerBuilder;
    }

    /**
     * A data parameter is added only when Util.getReturnClassName yields a type; otherwise the
     * success method takes no arguments.
     */
    private static MethodSpec.Builder successMethodBuild(ExecutableBean executableBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableBean}, null, changeQuickRedirect, true, 7616, new Class[]{ExecutableBean.class}, MethodSpec.Builder.class);
        if (result.isSupported) {
            return (MethodSpec.Builder) result.result;
        }
        String methodName = build2Str("success", getHumpExeName(executableBean.exeElement));
        TypeName returnClassName = Util.getReturnClassName(executableBean.exeElement);

        MethodSpec.Builder builder = MethodSpec.methodBuilder(methodName)
                .addModifiers(Modifier.PUBLIC, Modifier.ABSTRACT)
                .returns(ClassName.VOID);

        if (returnClassName != null) {
            builder.addParameter(returnClassName,"data");
        }

        return builder;
    }

    /**
     * The raw BaseResultDataInfo parameter accepts both a failed server response and the entity
     * synthesized for a null response in addListenerCallBack.
     */
    private static MethodSpec.Builder failedMethodBuild(ExecutableBean executableBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableBean}, null, changeQuickRedirect, true, 7617, new Class[]{ExecutableBean.class}, MethodSpec.Builder.class);
        if (result.isSupported) {
            return (MethodSpec.Builder) result.result;
        }
        String methodName = build2Str("fail", getHumpExeName(executableBean.exeElement));
        ClassName failReturnClassName
                = ClassName.bestGuess("com.ke.libcore.support.net.bean.base.BaseResultDataInfo");
        MethodSpec.Builder builder = MethodSpec.methodBuilder(methodName)
                .addModifiers(Modifier.PUBLIC, Modifier.ABSTRACT)
                .returns(ClassName.VOID)
                .addParameter(failReturnClassName, "entity");

        return builder;
    }

    /**
     * The method is always named "tips", the name the generated onClick calls.
     */
    private static MethodSpec.Builder dialogTipsMethodBuild(ExecutableBean executableBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableBean}, null, changeQuickRedirect, true, 7618, new Class[]{ExecutableBean.class}, MethodSpec.Builder.class);
        if (result.isSupported) {
            return (MethodSpec.Builder) result.result;
        }
        String methodName = build2Str("fail", getHumpExeName(executableBean.exeElement));
        ClassName failReturnClassName
                = ClassName.bestGuess("com.ke.libcore.support.net.bean.base.BaseResultDataInfo");

        MethodSpec.Builder builder = MethodSpec.methodBuilder("tips")
                .addModifiers(Modifier.PUBLIC, Modifier.ABSTRACT)
                .returns(ClassName.VOID)
                .addParameter(failReturnClassName, "entity");

        return builder;
    }

    /**
     * 将方法名第一个字符大写
     */
    public static String getHumpExeName(ExecutableElement executableElement) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableElement}, null, changeQuickRedirect, true, 7619, new Class[]{ExecutableElement.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // "getUser" becomes "GetUser"; an empty name returns "". toUpperCase uses the default
        // locale.
        String name = executableElement.getSimpleName().toString();
        if (name.length() > 0) {
            return new StringBuilder().append(name.substring(0, 1).toUpperCase()).append(name
                    .substring(1)).toString();
        }

        return "";
    }

    public static String getListenerClassName(ExecutableBean executableBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableBean}, null, changeQuickRedirect, true, 7620, new Class[]{ExecutableBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Shared by addListener and buildListener, so the field's type and the nested interface
        // get the same name.
        return build2Str("Listener", getHumpExeName(executableBean.exeElement));
    }

    public static String build2Str(String str1, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str1, str2}, null, changeQuickRedirect, true, 7621, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Plain concatenation, so a null argument becomes the text "null".
        return str1 + str2;
    }

    /**
     * GET and POST both go through buildParamsMethod and produce the same generated code; JSON
     * sends one string body. Any other form returns null, and addSendMethod then adds no method.
     */
    public static MethodSpec.Builder buildApiMethod(ExecutableBean executableBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableBean}, null, changeQuickRedirect, true, 7622, new Class[]{ExecutableBean.class}, MethodSpec.Builder.class);
        if (result.isSupported) {
            return (MethodSpec.Builder) result.result;
        }
        ApiManager.FormEm formEm = executableBean.apiManager.form();
        if (formEm == ApiManager.FormEm.GET) {
            return buildParamsMethod(executableBean);
        } else if (formEm == ApiManager.FormEm.POST) {
            return buildParamsMethod(executableBean);
        } else if (formEm == ApiManager.FormEm.JSON) {
            return buildJsonMethod(executableBean);
        }

        return null;
    }

    /**
     * The generated method takes a single String dataJson and wraps it in a RequestBody with a
     * JSON media type. It calls the same-named ApiService method with that body and enqueues the
     * call. It then registers the call in mCallCache, cancelling any earlier call of the same
     * name.
     */
    private static MethodSpec.Builder buildJsonMethod(ExecutableBean executableBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableBean}, null, changeQuickRedirect, true, 7623, new Class[]{ExecutableBean.class}, MethodSpec.Builder.class);
        if (result.isSupported) {
            return (MethodSpec.Builder) result.result;
        }
        String methodName = executableBean.exeElement.getSimpleName().toString();
        TypeName returnClassName = Util.getReturnClassName(executableBean.exeElement);

        MethodSpec.Builder builder = MethodSpec.methodBuilder(methodName)
                .addModifiers(Modifier.PUBLIC)
                .returns(ClassName.VOID);

        // Loading is shown before the call is created, and hideLoading below runs at the start of
        // onResponse.
        showLoading(builder, executableBean);

        builder.addParameter(String.class,"dataJson");
        builder.addCode(" $T body =$T.create($T.parse(\"application/json;charset=utf-8\"), dataJson);",RequestBody , RequestBody ,MediaType);
        CacheBuilder.addSendNewCacheFlag(executableBean,builder);
        // entity is declared final in the generated onResponse so the anonymous dialog click
        // listener from showErrorTips can capture it.
        builder.addCode("$T call = $T.createRetrofitService($T.class)." + methodName + "(body);\n", Config.ClassName_LinkCall,RetrofitFactory,ApiService)
                .addCode("call.enqueue(new $T<$T<$T>>() {", LinkCallbackAdapter, BaseResultDataInfo, returnClassName)
                .addCode("\n@Override\n")
                .addCode("public void onResponse(final $T<$T> entity, $T throwable,$T call) {", BaseResultDataInfo, returnClassName, Throwable.class, LinkCall);

        // Placed first in onResponse so the loading indicator is hidden on every response path,
        // whether it succeeded, failed or was null.
        hideLoading(builder, executableBean);

        addListenerCallBack(builder, executableBean);

        // The "}" closes onResponse, and the "})" statement closes the anonymous callback and the
        // enqueue call with a semicolon.
        builder.addCode("}").addStatement("})");

        CacheBuilder.addLoadCache(executableBean,builder);

        // At most one call per API name is tracked: calling getUser twice quickly cancels the
        // first call, removes it and stores the second under "getUser".
        builder.addStatement(String.format("$T cacheCall = mCallCache.get(\"%s\")",methodName),Config.ClassName_LinkCall)
                .addCode("if (cacheCall != null) {\n")
                .addCode("\tif (!cacheCall.isCanceled()) {\n")
                .addCode("\t\t cacheCall.cancel();\n")
                .addCode("\t}\n")
                .addCode(String.format("\tmCallCache.remove(\"%s\");\n",methodName))
                .addCode("}\n")
                .addCode(String.format("mCallCache.put(\"%s\", call);",methodName));

        return builder;
    }

    /**
     * Paired with hideLoading; both emit code only when showLoading() is true on the annotation.
     */
    private static void showLoading(MethodSpec.Builder builder, ExecutableBean executableBean) {
        if (PatchProxy.proxy(new Object[]{builder, executableBean}, null, changeQuickRedirect, true, 7624, new Class[]{MethodSpec.Builder.class, ExecutableBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (executableBean.apiManager.showLoading()) {
            builder.addStatement("mContext.showLoading()");
        }
    }

    /**
     * With TOAST, the generated code toasts entity.message when it is not empty. With DIALOG, it
     * dismisses and clears any showing dialog, then creates a new one with the message and a fixed
     * "知道了" button. Other values emit nothing.
     */
    private static void showErrorTips(MethodSpec.Builder builder, ExecutableBean executableBean){
        if (PatchProxy.proxy(new Object[]{builder, executableBean}, null, changeQuickRedirect, true, 7625, new Class[]{MethodSpec.Builder.class, ExecutableBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ApiManager.TipEm.TOAST == executableBean.apiManager.failTips()) {
            builder.addCode("\t\t\tif (!$T.isEmpty(entity.message)) {\n",TextUtils)
                    .addCode("\t\t\t\t$T.toast(entity.message);\n",ToastUtil)
                    .addCode("\t\t\t}\n");
        } else if (ApiManager.TipEm.DIALOG == executableBean.apiManager.failTips()) {
            // Must match the field name built in addDialogClickListener, because the generated
            // onClick refers to that field by this text.
            String listenerName = build2Str("dialogListener_", getHumpExeName(executableBean.exeElement));
            // The class has one mCustomDialog for all methods, so a new failure dialog from any
            // method replaces one already showing.
            builder.addCode("if (mCustomDialog != null && mCustomDialog.isShowing()) {\n")
                    .addCode("\t\t\tmCustomDialog.dismiss();\n")
                    .addCode("\t\t\tmCustomDialog = null;\n")
                    .addCode("\t\t}\n");

            // The button dismisses the dialog after invoking the optional tips listener. show() is
            // guarded by isFinishing so no dialog is shown for an activity that is closing.
            builder.addCode("\t\t\tmCustomDialog = $T.createDialogButton(mContext,\n",DialogUtil)
                    .addCode("\t\t\t\tentity.message, \"知道了\", new $T(){\n",DialogInterface_OnClickListener)
                    .addCode("\t\t\t\t@Override\n")
                    .addCode("\t\t\t\tpublic void onClick(DialogInterface dialog, int which) {\n")
                    .addCode(String.format("\t\t\t\t\tif(%s!=null){\n",listenerName))
                    .addCode(String.format("\t\t\t\t\t\t%s.tips(entity);\n",listenerName))
                    .addCode(" \t\t\t\t}\n")
                    .addCode("\t\t\t\tmCustomDialog.dismiss();\n")
                    .addCode(" \t\t\t}\n")
                    .addCode(" \t\t\t\t});\n")
                    .addCode("\t\t\tif (!mContext.isFinishing()) {\n")
                    .addCode("\t\t\t\tmCustomDialog.show();\n")
                    .addCode("\t\t\t}\n");
        }
    }

    private static void hideLoading(MethodSpec.Builder builder, ExecutableBean executableBean) {
        if (PatchProxy.proxy(new Object[]{builder, executableBean}, null, changeQuickRedirect, true, 7626, new Class[]{MethodSpec.Builder.class, ExecutableBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (executableBean.apiManager.showLoading()) {
            builder.addStatement("mContext.hideLoading()");
        }
    }

    /**
     * Used for both GET and POST: the ApiService call receives the text that Util.addParams
     * returns as its argument list. The rest of the flow matches buildJsonMethod: loading, cache
     * flag, enqueue, load cache and call-cache replacement.
     */
    private static MethodSpec.Builder buildParamsMethod(ExecutableBean executableBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{executableBean}, null, changeQuickRedirect, true, 7627, new Class[]{ExecutableBean.class}, MethodSpec.Builder.class);
        if (result.isSupported) {
            return (MethodSpec.Builder) result.result;
        }
        String methodName = executableBean.exeElement.getSimpleName().toString();
        TypeName returnClassName = Util.getReturnClassName(executableBean.exeElement);

        List<? extends VariableElement> params = executableBean.exeElement.getParameters();

        MethodSpec.Builder builder = MethodSpec.methodBuilder(methodName)
                .addModifiers(Modifier.PUBLIC)
                .returns(ClassName.VOID);

        showLoading(builder, executableBean);

        // Util.addParams runs while this format string is assembled, before addCode, and its
        // returned text is spliced between the parentheses.
        builder.addCode("$T call = $T.createRetrofitService($T.class)." + methodName + "(" + Util.addParams(params, builder) + ");\n", Config.ClassName_LinkCall,RetrofitFactory,ApiService);
        CacheBuilder.addSendNewCacheFlag(executableBean,builder);
        builder.addCode("call.enqueue(new $T<$T<$T>>() {", LinkCallbackAdapter, BaseResultDataInfo, returnClassName)
                .addCode("\n@Override\n")
                .addCode("public void onResponse(final $T<$T> entity, $T throwable,$T call) {", BaseResultDataInfo, returnClassName, Throwable.class,LinkCall);

        hideLoading(builder, executableBean);

        addListenerCallBack(builder, executableBean);

        builder.addCode("}").addStatement("})");

        CacheBuilder.addLoadCache(executableBean,builder);

        builder.addStatement(String.format("$T cacheCall = mCallCache.get(\"%s\")",methodName),Config.ClassName_LinkCall)
                .addCode("if (cacheCall != null) {\n")
                .addCode("\tif (!cacheCall.isCanceled()) {\n")
                .addCode("\t\t cacheCall.cancel();\n")
                .addCode("\t}\n")
                .addCode(String.format("\tmCallCache.remove(\"%s\");\n",methodName))
                .addCode("}\n")
                .addCode(String.format("mCallCache.put(\"%s\", call);",methodName));

        return builder;
    }

    /**
     * The generated response handling has three branches. On success, listener.successX receives
     * entity.data. On a non-success entity, error tips are shown and then listener.failX receives
     * the entity. On a null entity, failX receives a new BaseResultDataInfo with a fixed
     * network-error message and code 7777. Each listener call is null-guarded because the listener
     * is set only through its setter.
     */
    private static MethodSpec.Builder addListenerCallBack(MethodSpec.Builder builder, ExecutableBean executableBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{builder, executableBean}, null, changeQuickRedirect, true, 7628, new Class[]{MethodSpec.Builder.class, ExecutableBean.class}, MethodSpec.Builder.class);
        if (result.isSupported) {
            return (MethodSpec.Builder) result.result;
        }
        String listenerName = build2Str("listener", getHumpExeName(executableBean.exeElement));
        String successMethod = build2Str("success", getHumpExeName(executableBean.exeElement));
        String failMethod = build2Str("fail", getHumpExeName(executableBean.exeElement));
        builder.addCode("\nif(entity!=null){\n")
                .addCode("\tif(entity.isSuccess()){\n")
                .addCode(String.format("\t\tif (%s != null) {\n", listenerName))
                .addCode(String.format("\t\t\t%s.%s(entity.data);\n", listenerName, successMethod));
        // The success cache code lands inside the listener's null check, so it runs only when a
        // listener has been set.
        CacheBuilder.addSuccessCallbackCache(executableBean,builder);

        builder.addCode("\t\t\t}\n")
                .addCode("\t\t}\n")
                .addCode("\t\telse{\n");
                // Tips are emitted before the fail callback and outside its null check, so the
                // toast or dialog appears even when no listener is set.
                showErrorTips(builder,executableBean);

                builder.addCode(String.format("\t\t\tif (%s != null) {\n",listenerName))
                    .addCode(String.format("\t\t\t\t%s.%s(entity);\n", listenerName,failMethod))
                    .addCode("\t\t\t\t}\n")
                    .addCode("\t\t\t}\n")
                .addCode("\t}\n")
                .addCode("\telse{\n")
                .addCode(String.format("\t\tif (%s != null) {\n", listenerName))
                .addCode("\t\t\t$T failEntity = new $T();\n",Config.ClassName_BaseResultDataInfo,Config.ClassName_BaseResultDataInfo)
                .addCode(String.format("\t\t\t failEntity.message = \"%s\";\n","网络错误"))
                .addCode(String.format("\t\t\t failEntity.code = %s;\n",7777))
                .addCode(String.format("\t\t\t%s.%s(failEntity);\n", listenerName, failMethod))
                .addCode("\t\t}\n").addCode("\t}\n");

        return builder;
    }
}
