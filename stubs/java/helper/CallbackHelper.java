// Stand-in for Material's MaterialBackOrchestrator: holds the NavigationView and the delegate that handles Back while its drawer is open.
package helper;

import com.google.android.material.navigation.NavigationView;

import delegate.CallbackDelegate;

public class CallbackHelper {
    public final CallbackDelegate delegate;
    public final NavigationView view;

    public CallbackHelper(CallbackDelegate delegate, NavigationView view) {
        this.delegate = delegate;
        this.view = view;
    }
}
