/*
 * Forwards ad setup and activity lifecycle events to an optional helper class that is found by
 * name at run time. Each event calls the same-named method on the instance that the class's static
 * getInstance returns. The class and the instance are cached in static fields once looked up, but
 * the target method is looked up again on every call. Every public method catches reflection and
 * target exceptions and prints them, so nothing is thrown back to the caller.
 */
package com.galrodex.thirdPlatform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Static forwarder to com.galrodex.ad.DodADHelper through reflection. Every call does nothing when
 * that class is not on the classpath.
 */
public class ThirdPlatformAd {
    /**
     * Stays null while the class is absent, so every forwarded call retries Class.forName.
     */
    private static Class<?> mPlatformClass;
    /**
     * Cached after getInstance first returns a non-null value; a null result is fetched again on
     * the next call.
     */
    private static Object mPlatformSingleton;

    private static Class<?> GetPlatformClass() {
        if (mPlatformClass == null) {
            try {
                mPlatformClass = Class.forName("com.galrodex.ad.DodADHelper");
            } catch (ClassNotFoundException ignored) {
            }
        }
        return mPlatformClass;
    }

    /**
     * 获取DodADHelper类的单例
     */
    private static Object GetPlatformSingleton() {
        // This is only reached from invokeMethod after the class was found, so platformClass is
        // non-null here.
        if (mPlatformSingleton == null) {
            Class<?> platformClass = GetPlatformClass();
            try {
                // getDeclaredMethod matches only a method declared on the class itself, not an
                // inherited one. invoke with a null target needs that method to be static.
                Method getMethod = platformClass.getDeclaredMethod("getInstance");
                try {
                    mPlatformSingleton = getMethod.invoke(null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return mPlatformSingleton;
    }

    public static void init(Activity activity, String channelId, Bundle instance) {
        try {
            invokeMethod("init", new Object[]{activity, channelId, instance}, new Class[]{Activity.class, String.class, Bundle.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The target is matched by its exact parameter types. A null args array selects a no-argument
     * method, and Method.invoke accepts a null params array for such a method.
     */
    private static void invokeMethod(String methodName, Object[] params, Class[] args)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException {
        Class cls = GetPlatformClass();
        if (cls != null) {
            Method method = cls.getDeclaredMethod(methodName, args);
            // An exception thrown inside the target comes back wrapped in
            // InvocationTargetException, which the public caller catches.
            method.invoke(GetPlatformSingleton(), params);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The target must take primitive ints. invoke unboxes the autoboxed values.
            invokeMethod("onActivityResult", new Object[]{requestCode, resultCode, data}, new Class[]{int.class, int.class, Intent.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onBackPressed() {
        try {
            // No-argument forwards pass null for both arrays; invokeMethod treats that as an empty
            // parameter list.
            invokeMethod("onBackPressed", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onConfigurationChanged(Configuration config) {
        try {
            invokeMethod("onConfigurationChanged", new Object[]{config}, new Class[]{Configuration.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDestroy() {
        try {
            invokeMethod("onDestroy", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onNewIntent(Intent intent) {
        try {
            invokeMethod("onNewIntent", new Object[]{intent}, new Class[]{Intent.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPause() {
        try {
            invokeMethod("onPause", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Each array goes in as a single element of params, matching the String[] and int[]
            // parameter types.
            invokeMethod("onRequestPermissionsResult", new Object[]{requestCode, permissions, grantResults}, new Class[]{int.class, String[].class, int[].class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRestart() {
        try {
            invokeMethod("onRestart", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onResume() {
        try {
            invokeMethod("onResume", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        try {
            invokeMethod("onSaveInstanceState", new Object[]{outState}, new Class[]{Bundle.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStart() {
        try {
            invokeMethod("onStart", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStop() {
        try {
            invokeMethod("onStop", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
