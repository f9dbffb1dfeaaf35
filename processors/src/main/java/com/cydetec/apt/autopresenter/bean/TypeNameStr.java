/*
 * Pairs a JavaPoet TypeName with a name string.
 */
package com.cydetec.apt.autopresenter.bean;

import com.squareup.javapoet.TypeName;

public class TypeNameStr {
    public TypeName typeName;
    public String name;
}
