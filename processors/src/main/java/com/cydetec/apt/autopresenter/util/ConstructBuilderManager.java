/*
 * Holds one shared JavaPoet constructor builder in a static field, which cleanAll resets to null.
 */
package com.cydetec.apt.autopresenter.util;

import com.squareup.javapoet.MethodSpec;

public class ConstructBuilderManager {

    public static MethodSpec.Builder constructorBuilder;

    public static void cleanAll(){
        constructorBuilder = null;
    }
}
