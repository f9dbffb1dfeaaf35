/*
 * Describes one field that MethodBuilder copies: its name, its JavaPoet type and its source
 * element.
 */
package com.cydetec.apt;

import com.squareup.javapoet.TypeName;

import javax.lang.model.element.Element;

public class CustomField {

    public  String fieldName ;
    public TypeName fieldType;

    public Element orgElementField;
}
