// Stand-in for the database open-helper configuration type (no member of it is used here).
package com.android.billingclient.api;

public class f_2 {
}
