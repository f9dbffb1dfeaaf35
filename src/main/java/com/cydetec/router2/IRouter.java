/*
 * Builder-style contract for one routing request. Each with, flag, data, type, action and
 * animation setter returns an IRouter, so the calls can be chained before one terminal call acts
 * on the collected state. navigate opens the target from a Context, an androidx Fragment or a
 * framework Fragment and reports success as a boolean. getFragment yields a Fragment target as an
 * Object, call invokes a method target and returns its result, and findMethodTarget answers
 * whether the uri resolves to anything.
 */
package com.cydetec.router2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * 一次路由请求：链式设置参数后 navigate 打开页面、getFragment 取 Fragment 或 call 调用方法
 */
public interface IRouter {
    IRouter requestCode(int requestCode);

    IRouter with(Bundle bundle);

    IRouter setPluginPackageName(String packageName);

    IRouter with(String key, Bundle value);

    IRouter with(String key, Byte value);

    IRouter with(String key, Short value);

    IRouter with(String key, Integer value);

    IRouter with(String key, Long value);

    IRouter with(String key, Character value);

    IRouter with(String key, Boolean value);

    IRouter with(String key, Float value);

    IRouter with(String key, Double value);

    IRouter with(String key, String value);

    IRouter with(String key, CharSequence value);

    IRouter with(String key, byte[] value);

    IRouter with(String key, short[] value);

    IRouter with(String key, int[] value);

    IRouter with(String key, long[] value);

    IRouter with(String key, char[] value);

    IRouter with(String key, boolean[] value);

    IRouter with(String key, CharSequence[] value);

    IRouter with(String key, String[] value);

    IRouter with(String key, float[] value);

    IRouter with(String key, double[] value);

    IRouter with(String key, ArrayList value);

    IRouter with(String key, SparseArray value);

    IRouter with(String key, Context value);

    IRouter with(String key, IRouterCallback value);

    IRouter addFlags(int flags);

    IRouter setData(Uri data);

    IRouter setType(String type);

    IRouter setAction(String action);

    IRouter anim(int enterAnim, int exitAnim);

    Object getFragment(Context context);

    boolean navigate(Context context);

    boolean navigate(Fragment fragment);

    /**
     * This overload takes the framework android.app.Fragment, alongside the androidx overload
     * above.
     */
    boolean navigate(android.app.Fragment fragment);

    Object call();

    /**
     * uri 是否有可调用/打开的目标
     */
    boolean findMethodTarget();
}
