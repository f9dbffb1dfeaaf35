/*
 * Pairs a JavaPoet type builder with the CustomField list that belongs to it.
 */
package com.cydetec.apt;

import com.squareup.javapoet.TypeSpec;

import java.util.List;

public class TyeBuilderFieldListBean {
    public TypeSpec.Builder builder;
    public List<CustomField> fieldList;
}
