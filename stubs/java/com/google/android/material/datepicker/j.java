// Stand-in for Material's minified string-builder helpers: joins the parts in order.
package com.google.android.material.datepicker;

public final class j {
    private j() {
    }

    public static String f(String a, String b) {
        return a + b;
    }

    public static String i(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static StringBuilder j(String a, Object value, String b) {
        return new StringBuilder(a).append(value).append(b);
    }
}
