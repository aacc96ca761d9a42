package webview;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import webkit.WebViewProviderAdapter;

import webkit.WebViewGlue;

/** Helpers for WebView features reached through reflection or the support boundary interfaces. */
public abstract class WebViewCompat {
    public static final int defaultMode;

    /** Returns the package info of the loaded WebView implementation, read through reflection. */
    public static PackageInfo loadedPackageInfo()
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
                   InvocationTargetException {
        // The lookups throw the declared reflection exceptions instead of returning null when the
        // class or method is absent.
        Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");
        // Find the method
        Method getLoadedPackageInfoMethod =
                webViewFactoryClass.getMethod("getLoadedPackageInfo");
        // Access it using reflection
        return (PackageInfo) getLoadedPackageInfoMethod.invoke(null);
    }

    public static WebViewProviderAdapter createWebViewAdapter(WebView webview) {
        WebViewProviderBoundaryInterface boundaryInterface = WebViewGlue.factory.createWebView(webview);
        WebViewProviderAdapter adapter = new WebViewProviderAdapter(22, false);
        adapter.target = boundaryInterface;
        return adapter;
    }

    static {
        defaultMode = 0;
        // Parse results are discarded; only the calls themselves run when the class loads.
        Uri.parse("*");
        Uri.parse("");
    }
}
