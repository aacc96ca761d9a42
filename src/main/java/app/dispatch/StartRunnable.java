/*
 * Runs one of two deferred start steps chosen by kind. Kind 7 attaches the CallbackHelper's
 * delegate to its view, if a delegate is present. Any other kind treats target as the billing
 * manager and starts its connection with a SubsPurchaseListener.
 */
package app.dispatch;

import app.donate.SubsPurchaseListener;

import com.google.android.gms.internal.ads.l4_2;

import delegate.CallbackDelegate;
import helper.CallbackHelper;

/**
 * Kind 7 starts the navigation view's back callback once its drawer has opened; kind 17 connects the billing
 * manager's client, which then queries the product and purchases.
 */
public final class StartRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public StartRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: {
                CallbackHelper helper = (CallbackHelper) target;
                CallbackDelegate delegate = helper.delegate;
                if (delegate != null) {
                    delegate.attach(helper.view);
                }
                return;
            }
            default: {
                // Every kind except 7 reaches this cast, so target must be an l4_2 or it throws
                // ClassCastException.
                l4_2 manager = (l4_2) target;
                manager.e.startConnection(new SubsPurchaseListener(manager));
            }
        }
    }
}
