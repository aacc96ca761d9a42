// Stand-in for androidx.navigation's NavHostFragment: hosts the destinations of the graph named by app:navGraph in its child FragmentManager.
package androidx.navigation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import nav.NavigationController;

public class NavHostFragment extends Fragment {
    public int graphId;
    /** The controller, made on first use from the graph. */
    public final Lazy<NavigationController> navController = LazyKt.lazy(() -> new NavigationController(this, graphId));

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        // Only app:navGraph is read here, matched by attribute name; the library's onInflate also
        // reads app:defaultNavHost.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("navGraph".equals(attrs.getAttributeName(i))) {
                graphId = attrs.getAttributeResourceValue(i, 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, navController.getValue().backCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is a plain FrameLayout here; the library returns a FragmentContainerView.
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setId(getId());
        return view;
    }
}
