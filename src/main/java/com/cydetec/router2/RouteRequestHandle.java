/*
 * Resolves a route request against the shared route table and acts on the target it finds. An
 * Activity class becomes an Intent that is started, a Fragment class is instantiated with the
 * request bundle as its arguments, and a static Method is invoked with arguments taken from the
 * request's parameter map. findTarget is the common lookup; navigate, getFragment and call hand
 * the request to mNext when the target is not a kind they can use. Method arguments flow from
 * getMethodParamValues through getParamValue to parseBasicTypeValue. Each method except the
 * constructor first calls PatchProxy.proxy and, when a Robust patch reports isSupported, returns
 * the patch's result instead of running its body.
 */
package com.cydetec.router2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cydetec.ljlog.protocol.KeLog;
import com.cydetec.router2.annotation.Param;
import com.cydetec.router2.util.CustomerErrorUtil;
import com.cydetec.router2.util.RouterLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Works as one link in a handler chain: each operation tries this handler's lookup and otherwise
 * calls the same operation on mNext, which comes from AbsRequestHandle together with mRequest.
 */
public class RouteRequestHandle extends AbsRequestHandle {
  private static final String TAG = "RouteRequestHandle";
  /**
   * Read by every PatchProxy.proxy call in this class; a loaded Robust patch for these methods is
   * reached through it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Primitive type names compared with the parameter class's canonical name in
   * parseBasicTypeValue; for a primitive class such as int.class, getCanonicalName returns "int".
   */
  private static String intType = "int";
  private static String longType = "long";
  private static String floatType = "float";
  private static String doubleType = "double";
  private static String shortType = "short";
  private static String byteType = "byte";
  private static String charType = "char";
  private static String booleanType = "boolean";

  public RouteRequestHandle(RouteRequest request) {
    super(request);
  }


  /**
   * Suffix of the generated injector class; for com.example.DetailActivity the lookup is
   * com.example.DetailActivity$$Router$$ParamInjector.
   */
  private static final String INJECT_INNER_CLASS_NAME = "$$Router$$ParamInjector";

  @SuppressWarnings("unchecked")
  static void injectParams(Object o) {
    if (PatchProxy.proxy(new Object[]{o}, null, changeQuickRedirect, true, 21505, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    // Only Activities and both Fragment kinds are accepted; anything else is logged and ignored,
    // so no injector is looked up.
    if (!(o instanceof Activity) && !(o instanceof Fragment) && (!(o instanceof android.app.Fragment))) {
      KeLog.release(2, 3, "Router", "The obj you passed must be an instance of Activity or Fragment.");
      return;
    }
    String canonicalClassName = o.getClass().getCanonicalName();
    Class<ParamInjector> paramInjectorClz;
    // Injector classes are cached by canonical name. Loading with initialize set to false and the
    // object's own class loader finds injectors packaged with that class; a missing injector is
    // logged and not cached, so each later call repeats the lookup.
    if (!RouteTableLoader.injectors.containsKey(canonicalClassName)) {
      try {
        paramInjectorClz = (Class<ParamInjector>) Class.forName(canonicalClassName + INJECT_INNER_CLASS_NAME, false, o.getClass().getClassLoader());
        RouteTableLoader.injectors.put(canonicalClassName, paramInjectorClz);
      } catch (ClassNotFoundException e) {
        KeLog.release(3, 3, "Router", e.toString());
        return;
      }
    } else {
      paramInjectorClz = RouteTableLoader.injectors.get(canonicalClassName);
    }
    // A new injector is created from the cached class on every call, which needs a public no-arg
    // constructor; any failure in creating it or injecting is only logged.
    try {
      ParamInjector paramInjector = paramInjectorClz.newInstance();
      paramInjector.inject(o);
    } catch (Exception e) {
      KeLog.release(3, 3, "Router", e.toString());
    }
  }


  @Override
  public Object getFragment(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21506, new Class[]{Context.class}, Object.class);
    if (result.isSupported) {
      return result.result;
    }
    // Only a Class target can become a fragment; a Method or null target goes to the next handler.
    // A Class that is no Fragment type yields null from generateFragment rather than passing to
    // mNext.
    Object target = findTarget();
    if (target instanceof Class) {
      return generateFragment((Class<?>) target);
    }
    return mNext.getFragment(context);
  }

  @Override
  public boolean navigate(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21507, new Class[]{Context.class}, Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // A null Intent means neither an Activity class nor an action is available for this request,
    // so the next handler gets the chance.
    Intent intent = generateIntent(context);
    if (intent == null) {
      return mNext.navigate(context);
    }
    if (context instanceof Activity) {
      // A negative request code means no result is expected; a result can only be requested
      // through an Activity.
      if (mRequest.mRequestCode < 0) {
        ActivityCompat.startActivity(context, intent, null);
      } else {
        ActivityCompat.startActivityForResult(((Activity) context), intent, mRequest.mRequestCode, null);
      }
    } else {
      // Android refuses to start an Activity from a non-Activity context such as an Application or
      // Service unless FLAG_ACTIVITY_NEW_TASK is set.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ContextCompat.startActivity(context, intent, null);
    }
    return true;
  }

  @Override
  public boolean navigate(Fragment fragment) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 21508, new Class[]{Fragment.class}, Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // A detached fragment has no Activity, so its context is tried next; if both are null,
    // generateIntent can still build an action-based Intent.
    Context context = fragment.getActivity();
    if (context == null) {
      context = fragment.getContext();
    }
    Intent intent = generateIntent(context);
    if (intent == null) {
      return mNext.navigate(fragment);
    }
    // Starting through the fragment routes the result to the fragment's own onActivityResult.
    if (mRequest.mRequestCode < 0) {
      fragment.startActivity(intent);
    } else {
      fragment.startActivityForResult(intent, mRequest.mRequestCode);
    }
    return true;
  }

  @Override
  public boolean navigate(android.app.Fragment fragment) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 21509, new Class[]{android.app.Fragment.class}, Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // Unlike the androidx overload there is no fallback to getContext; a null Activity leaves only
    // the action route in generateIntent.
    Intent intent = generateIntent(fragment.getActivity());
    if (intent == null) {
      return mNext.navigate(fragment);
    }
    if (mRequest.mRequestCode < 0) {
      fragment.startActivity(intent);
    } else {
      fragment.startActivityForResult(intent, mRequest.mRequestCode);
    }
    return true;
  }

  private Intent generateIntent(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21510, new Class[]{Context.class}, Intent.class);
    if (result.isSupported) {
      return (Intent) result.result;
    }
    Object target = findTarget();
    // Method targets cannot be navigated to, so only a Class target is turned into an Intent.
    if (target instanceof Class) {
      return generateIntent(context, (Class<?>) target);
    }
    return null;
  }

  public Object findTarget() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21511, new Class[0], Object.class);
    if (result.isSupported) {
      return result.result;
    }
    // Without a URI there is nothing to look up; each caller in this class treats null as no
    // target.
    if (mRequest.mUri == null) {
      return null;
    }
    // The table maps the URI to a target object; callers here use a Class for Activities and
    // Fragments and a Method for call().
    Object target = RouteTableLoader.routeTable.search(mRequest.mUri);
    KeLog.release(1, 3, "Router", "findTarget uri in :" + mRequest.mUri + " -> target:" + target);
    return target;
  }

  public Intent generateIntent(Context context, Class<?> clz) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context, clz}, this, changeQuickRedirect, false, 21512, new Class[]{Context.class, Class.class}, Intent.class);
    if (result.isSupported) {
      return (Intent) result.result;
    }
    Intent intent = new Intent();
    // An Activity class plus a context gives an explicit Intent; otherwise the Intent is implicit
    // and needs mAction. Example: a Fragment class found for the URI with mAction null returns
    // null here.
    if (clz == null || context == null || !Activity.class.isAssignableFrom(clz)) {
      if (mRequest.mAction == null) {
        return null;
      }
      intent.setAction(mRequest.mAction);
    } else {
      intent.setClass(context, clz);
    }
    // Extras, MIME type and flags are copied only when set on the request; a flags value of 0 adds
    // nothing.
    Bundle bundle = mRequest.getBundle();
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    if (mRequest.mType != null) {
      intent.setType(mRequest.mType);
    }
    if (mRequest.mFlags != 0) {
      intent.addFlags(mRequest.mFlags);
    }
    // A data Uri set on the request takes precedence; otherwise the route URI string itself is
    // parsed and attached as data.
    Uri uri = mRequest.mData == null ? Uri.parse(mRequest.mUri) : mRequest.mData;
    intent.setData(uri);
    return intent;
  }

  public Object generateFragment(Class<?> clz) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{clz}, this, changeQuickRedirect, false, 21513, new Class[]{Class.class}, Object.class);
    if (result.isSupported) {
      return result.result;
    }
    // Instantiation uses the public no-arg constructor and the request bundle becomes the
    // arguments. A failure is logged and reported through CustomerErrorUtil, and the method goes
    // on to end with null.
    if (Fragment.class.isAssignableFrom(clz)) {
      Fragment fragment = null;
      try {
        fragment = (Fragment) clz.newInstance();
        Bundle bundle = mRequest.getBundle();
        if (bundle != null) {
          fragment.setArguments(bundle);
        }
        return fragment;
      } catch (Exception e) {
        KeLog.release(3, 3, "Router", "generate " + clz + " instance failed for uri:" + mRequest.mUri);
        CustomerErrorUtil.simpleUpload("generateFragmentFailure", "RouteRequestHandle", "instance failed for uri " + mRequest.mUri, e);
      }
    }
    // Same steps for framework fragments; a class that is neither fragment kind returns null.
    if (android.app.Fragment.class.isAssignableFrom(clz)) {
      android.app.Fragment fragment = null;
      try {
        fragment = (android.app.Fragment) clz.newInstance();
        Bundle bundle = mRequest.getBundle();
        if (bundle != null) {
          fragment.setArguments(bundle);
        }
        return fragment;
      } catch (Exception e) {
        KeLog.release(3, 3, "Router", "generate " + clz + " instance failed for uri:" + mRequest.mUri);
        CustomerErrorUtil.simpleUpload("generateFragmentFailure", "RouteRequestHandle", "instance failed for uri " + mRequest.mUri, e);
      }
    }
    return null;
  }

  @Override
  public Object call() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21514, new Class[0], Object.class);
    if (result.isSupported) {
      return result.result;
    }
    // Only a Method target can be called; a Class or null target goes to the next handler.
    Object target = findTarget();
    if (target instanceof Method) {
      return invokeMethod((Method) target);
    }
    return mNext.call();
  }

  @Override
  public boolean findMethodTarget() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21515, new Class[0], Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // Returns true for any target found for the URI, whether Class or Method; only a miss asks the
    // next handler.
    if (findTarget() != null) {
      return true;
    }
    return mNext.findMethodTarget();
  }

  public Object invokeMethod(Method method) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 21516, new Class[]{Method.class}, Object.class);
    if (result.isSupported) {
      return result.result;
    }
    if (method == null) {
      return null;
    }
    // Initialised so the variable is definitely assigned where the InvocationTargetException
    // branch reports it.
    Object[] paramValues = new Object[0];
    try {
      // setAccessible lets non-public methods run, and invoke with a null receiver means the
      // target must be static. A null argument array, returned for a method without parameters,
      // invokes it with no arguments.
      method.setAccessible(true);
      paramValues = getMethodParamValues(method);
      return method.invoke(null, paramValues);
    } catch (IllegalAccessException | IllegalArgumentException e) {
      KeLog.release(3, 3, "Router", "invoke static method failed");
    } catch (InvocationTargetException e) {
      KeLog.release(3, 3, "Router", "invoke static method failed");
      CustomerErrorUtil.simpleUpload("RouterInvokeMethod" + mRequest.mUri, "RouteRequestHandle", "invoke static method failed", "uri:" + mRequest.mUri + ",plugin:" + "host" + ",paramValues:" + Arrays.toString(paramValues), e);
    }
    return null;
  }

  public Object[] getMethodParamValues(Method method) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 21517, new Class[]{Method.class}, Object[].class);
    if (result.isSupported) {
      return (Object[]) result.result;
    }
    // One annotation array per parameter, so the outer length equals the parameter count; a method
    // without parameters gets null.
    Annotation[][] annotations = method.getParameterAnnotations();
    if (annotations == null || annotations.length == 0) {
      return null;
    }
    Class<?>[] paramTypes = method.getParameterTypes();
    Object[] paramValues = new Object[annotations.length];

    // idx is the parameter position and advances once per parameter whether or not it carries
    // @Param, keeping values aligned with paramTypes; a parameter without @Param keeps a null
    // value.
    int idx = 0;
    for (Annotation[] annotationArray : annotations) {
      for (Annotation annotation : annotationArray) {
        Class<? extends Annotation> annotationType = annotation.annotationType();
        //按注解的全限定名比较，而不是比较Class对象
        if (Param.class.getCanonicalName().equals(annotationType.getCanonicalName())) {
          Param param = (Param) annotation;
          // @Param may list several names; getParamValue uses the first one that has a value.
          String[] paramNames = param.value();
          Class<?> paramClz = paramTypes[idx];
          Object paramValue = getParamValue(paramNames, paramClz);
          paramValues[idx] = paramValue;
        }
      }
      idx += 1;
    }
    RouterLog.i(TAG, "method params ->", Arrays.toString(paramValues));
    return paramValues;
  }


  private Object getParamValue(String[] paramNames, Class<?> paramClz) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{paramNames, paramClz}, this, changeQuickRedirect, false, 21518, new Class[]{String[].class, Class.class}, Object.class);
    if (result.isSupported) {
      return result.result;
    }
    Object paramValue = null;
    // With no names or no parameter map the value is null, and the conversion below is skipped.
    if (paramNames == null || mRequest.mParamMap == null) {
      return paramValue;
    }
    // Names are tried in order and the first non-null entry wins. Example: names {"id", "houseId"}
    // with a map holding only houseId="42" picks "42".
    for (String key : paramNames) {
      paramValue = mRequest.mParamMap.get(key);
      if (paramValue != null) {
        break;
      }
    }
    // Only strings and missing values are converted; a value already stored as another type is
    // passed through. Continuing the example, an int parameter turns "42" into 42, and a missing
    // value becomes 0.
    if (paramValue == null || paramValue instanceof String) {
      paramValue = parseBasicTypeValue((String) paramValue, paramClz.getCanonicalName());
    }
    return paramValue;
  }

  private Object parseBasicTypeValue(String paramValue, String clzName) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{paramValue, clzName}, this, changeQuickRedirect, false, 21519, new Class[]{String.class, String.class}, Object.class);
    if (result.isSupported) {
      return result.result;
    }
    // Converts by primitive type name. A missing or blank number becomes 0, 0L, 0.0f or 0.0, a
    // null boolean becomes false and a null or empty char becomes '\0'. This keeps null away from
    // primitive parameters, which Method.invoke would reject. A non-numeric string throws
    // NumberFormatException, which invokeMethod catches. Other types get the string or null
    // unchanged.
    if (clzName.equals(intType)) {
      return isStringEmpty(paramValue) ? 0 : Integer.parseInt(paramValue);
    } else if (clzName.equals(longType)) {
      return isStringEmpty(paramValue) ? 0L : Long.parseLong(paramValue);
    } else if (clzName.equals(floatType)) {
      return isStringEmpty(paramValue) ? 0.0f : Float.parseFloat(paramValue);
    } else if (clzName.equals(doubleType)) {
      return isStringEmpty(paramValue) ? 0.0 : Double.parseDouble(paramValue);
    } else if (clzName.equals(byteType)) {
      return isStringEmpty(paramValue) ? 0 : Byte.parseByte(paramValue);
    } else if (clzName.equals(shortType)) {
      return isStringEmpty(paramValue) ? 0 : Short.parseShort(paramValue);
    } else if (clzName.equals(booleanType)) {
      return Boolean.parseBoolean(paramValue);
    } else if (clzName.equals(charType)) {
      return Character.valueOf(!TextUtils.isEmpty(paramValue) ? paramValue.charAt(0) : 0);
    }
    return paramValue;
  }

  /**
   * Lets parseBasicTypeValue send null, "" and blank strings to the zero default instead of a
   * parse that would throw.
   */
  private boolean isStringEmpty(String paramValue) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{paramValue}, this, changeQuickRedirect, false, 21520, new Class[]{String.class}, Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    if (TextUtils.isEmpty(paramValue)) {
      return true;
    }
    //只包含空白字符的值也视为空
    return TextUtils.isEmpty(paramValue.trim());
  }
}
