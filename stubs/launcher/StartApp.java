// Stand-in for the device that hosts the app: Robolectric starts the app from its manifest
// (AudioApp, then MainActivity), runs the main looper and prints what the screen shows.
// Run with: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult wizard = shadowOf(main).getNextStartedActivityForResult();
        if (wizard != null) {
            // First launch: the host shows the wizard; the user leaves it with Back.
            Activity shown = Robolectric.buildActivity(classOf(wizard.intent), wizard.intent).setup().get();
            print("First-launch wizard (" + shown.getClass().getSimpleName() + ")", shown, null);
            // The wizard activity never finishes; its canceled result goes straight to the main
            // activity.
            shadowOf(main).receiveResult(wizard.intent, Activity.RESULT_CANCELED, new Intent());
        }
        // The main looper runs for a moment, as on a device, so the answers of the billing and
        // ads stand-ins arrive.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        print("Main screen", main, main.getSupportActionBar() == null ? null
                : String.valueOf(main.getSupportActionBar().getTitle()));
        com.google.android.material.navigation.NavigationView nav = main.findViewById(
                com.selvitro.quickmp3audiorecorderprohd2.R.id.nav_view);
        Menu menu = nav.getMenu();
        System.out.println("Drawer items:");
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                System.out.println("  - " + menu.getItem(i).getTitle() + (menu.getItem(i).isChecked() ? " (checked)" : ""));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(String heading, Activity activity, String title) {
        System.out.println("== " + heading + (title == null ? "" : ": toolbar title \"" + title + "\""));
        walk(activity.getWindow().getDecorView(), "  ");
    }

    private static void walk(View view, String indent) {
        // Only each view's own visibility is checked; one drawn off-screen or at zero alpha still
        // prints.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view instanceof Button ? "button" : "text";
            System.out.println(indent + kind + ": " + ((TextView) view).getText());
        } else if (view instanceof android.widget.ImageButton) {
            System.out.println(indent + "image button" + (view.getContentDescription() == null ? "" : ": " + view.getContentDescription()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), indent);
            }
        }
    }
}
