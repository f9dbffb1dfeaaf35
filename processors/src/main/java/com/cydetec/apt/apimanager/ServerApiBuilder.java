/*
 * Collects the ApiManager-annotated members of one ServerApi type, groups them by the annotation's
 * packageName and name, and writes one generated source file per group. Each group's type comes
 * from ApiManagerBuilder.buildList, after which ApiManagerBuilder.mDialogMap is cleared before the
 * next group.
 */
package com.cydetec.apt.apimanager;

import com.cydetec.annotation.ApiManager;
import com.cydetec.apt.apimanager.bean.ExecutableBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

public class ServerApiBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void build(TypeElement typeElement, ProcessingEnvironment environment) {
        if (PatchProxy.proxy(new Object[]{typeElement, environment}, null, changeQuickRedirect, true, 7641, new Class[]{TypeElement.class, ProcessingEnvironment.class}, Void.TYPE).isSupported) {
            return;
        }
        List<? extends Element> elements = typeElement.getEnclosedElements();
        // Key is packageName + "/" + name. Example: "com.x" and "Api" give "com.x/Api", which is
        // split on "/" later.
        HashMap<String, List<ExecutableBean>> allMethodsMap = new HashMap<>(30);
        for (Element element : elements) {
            ApiManager option = element.getAnnotation(ApiManager.class);
            if (option != null) {
                // Any enclosed element carrying ApiManager is cast to ExecutableElement, so the
                // annotation must be on methods or constructors.
                ExecutableElement executableElement = (ExecutableElement) element;
                ExecutableBean bean = new ExecutableBean();
                bean.exeElement = executableElement;
                bean.apiManager = option;
                //按 包名_类名 分组，每组生成一个文件
                String packageName = option.packageName();
                String curClz = packageName + "/" + option.name();
                // Members with the same packageName and name share one list, in the order
                // getEnclosedElements returns them.
                if (allMethodsMap.get(curClz) == null) {
                    allMethodsMap.put(curClz, new ArrayList<ExecutableBean>());
                }
                allMethodsMap.get(curClz).add(bean);
            }
        }
        // HashMap iteration has no fixed order, so the groups' files are written in no particular
        // order.
        for (Map.Entry<String, List<ExecutableBean>> entry : allMethodsMap.entrySet()) {
            String[] array = entry.getKey().split("/");
            // Keys that do not split into at least two parts are skipped without a message. Only
            // the first two parts are used, so a slash inside packageName or name shifts them.
            if (array.length > 1) {
                //生成新的文件
                String packageName = array[0];
                TypeSpec.Builder typeSpecBuilder = ApiManagerBuilder.buildList(packageName, array[1], entry.getValue(), environment);
                JavaFile javaFile = JavaFile.builder(packageName, typeSpecBuilder.build()).build();
                // Cleared after each group so the next buildList call starts with the map empty.
                ApiManagerBuilder.mDialogMap.clear();
                try {
                    // The Filer refuses to create the same file twice in one compilation; that
                    // failure is an IOException and lands in the catch below.
                    javaFile.writeTo(environment.getFiler());
                } catch (IOException e) {
                    // A write failure is reported as an error and the loop continues with the
                    // remaining groups.
                    environment.getMessager().printMessage(Diagnostic.Kind.ERROR, "exc " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }
}
