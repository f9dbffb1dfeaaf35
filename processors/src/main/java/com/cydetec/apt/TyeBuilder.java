/*
 * Carries per-class settings from PresenterProcessor to PresenterBuilder: the output package, the
 * simple name, the source element, the annotation values and a flag saying whether a presenter is
 * needed.
 */
package com.cydetec.apt;

import javax.lang.model.element.Name;
import javax.lang.model.element.TypeElement;

public class TyeBuilder {

    public String packageName;
    public String className;
    public TypeElement orgTypeElement;
    public TyeBuilderFieldListBean builder;
    public Name orgQName;
    public String resId;
    public boolean needPresenter;
    public  String [] presenterParams;
    public  String  serverApi;
}
