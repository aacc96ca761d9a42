/*
 * Decides whether banner ads or premium mode apply and sets up the app's drawer navigation.
 * onCreate goes fullscreen and either launches a one-time wizard with request code 1023 or calls
 * initNavigationAndBilling directly; the wizard's result leads to the same call. That setup wires
 * the drawer to the navigation controller, reads the stored premium flag into adState, starts a
 * billing client on a background executor and calls checkAdConsent. checkAdConsent either removes
 * the ad area or gathers consent and starts Mobile Ads once. onPurchaseStateChanged stores new
 * purchase flags and reruns checkAdConsent, and onSupportNavigateUp works out Up navigation
 * through the navigation classes.
 */
package com.selvitro.quickmp3audiorecorderprohd2;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;
import adsclient.AdsClientCore;
import bundles.BundleUtils;
import callbacks.ConsentGatheredListener;
import kotlin.jvm.internal.Intrinsics;
import config.AppBarConfiguration;
import app.ads.ConsentManager;
import deeplink.DeepLinkBuilder;
import app.donate.AdInitRunnable;
import app.donate.MenuClickListener;
import listeners.IndexedListener;
import kotlin.collections.ArraysKt;
import java.util.ArrayDeque;
import kotlin.collections.CollectionsKt;
import util.ErrorLogger;
import nav.DeepLinkDestination;
import nav.DeepLinkMatch;
import nav.Destination;
import nav.DestinationGraph;
import nav.NavigationController;
import navgraph.GraphUtils;
import navrequest.DeepLinkRequest;
import navui.ActionBarDestinationListener;
import navui.NavigationViewDestinationListener;
import purchases.PurchaseOptions;
import storage.TrialChecker;
import settings.TrialSettings;
import kotlin.Pair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.dispatch.StartRunnable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.fragment.NavHostFragment;

import com.android.billingclient.api.z_2;
import com.selvitro.quickmp3audiorecorderprohd2.PermissionsProj.ScreenSlidePagerActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.l4_2;
import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends AppCompatActivity {

    /**
     * Built in initNavigationAndBilling and read by onSupportNavigateUp, whose not-null check
     * fails if Up is handled before that setup has run.
     */
    public AppBarConfiguration appBarConfiguration;
    /**
     * Billing manager created in initNavigationAndBilling; it is also the purchases listener
     * handed to the billing client, holds that client in its e field and is what StartRunnable
     * runs with.
     */
    public l4_2 mg;
    public FrameLayout adViewContainer;
    public AdView adView;
    /**
     * Points at the process-wide ConsentManager.instance, which checkAdConsent creates on first
     * use and reuses afterwards.
     */
    public ConsentManager consentHelper;


    /**
     * Copied into the billing manager's g field; emptyText goes into its h field.
     */
    public final String removeAdsExtrasKey = "mp3audiorecorder_remove_ads_get_extras";
    public final String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public final String emptyText = "";
    // 1 or 2: ads are shown, 3: premium, ads are removed
    public int adState = 3;

    public static final int STATE_UNKNOWN = 0;
    public static int initFlag;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("App", "OnActivity Result.");
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1023: {

                try {
                    Log.v("App", "Galleryactivity OnActivity Result REQUEST_PERMISSIONWIZARD.");
                    if (resultCode == Activity.RESULT_OK) {
                        Log.d("quickmp3audiorecorderprohd2TAG", "onActivityResult:REQUEST_PERMISSIONWIZARD:Approved");
                        initNavigationAndBilling();

                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        Log.d("quickmp3audiorecorderprohd2TAG", "onActivityResult:REQUEST_PERMISSIONWIZARD:Canceled");
                        initNavigationAndBilling();

                    } else
                        initNavigationAndBilling();
                } catch (Exception ex) {
                    ErrorLogger.log(ex, new StringBuilder("onActivityResult:"), "quickmp3audiorecorderprohd2TAG");
                }

            }
            break;

        }


    }

    /**
     * Both are filled in onCreate; onPurchaseStateChanged refetches prefs if it is still null when
     * called.
     */
    public Context appcontext = null;
    public SharedPreferences prefs = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appcontext = AudioApp.appContext;
        prefs = PreferenceManager.getDefaultSharedPreferences(appcontext);


        // Fullscreen is requested both through the decor view flag and the window flags, before
        // the layout is inflated.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_main);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));


        // The flag is committed synchronously before the wizard starts, so the wizard runs at most
        // once even if the process dies during it. On this path setup waits for onActivityResult
        // with code 1023; otherwise it happens right away.
        if (!prefs.getBoolean("IsWizardCalledEver", false)) {
            prefs.edit().putBoolean("IsWizardCalledEver", true).commit();

            Intent myIntent = new Intent(this, ScreenSlidePagerActivity.class);

            myIntent.putExtra("TYPE", "INIT");
            myIntent.setAction("com.example.BVRUltimate.action.Wizard");

            startActivityForResult(myIntent, 1023);

        } else {
            initNavigationAndBilling();
        }


    }

    public final void initNavigationAndBilling() {
        // Every view used here comes from activity_main, so this must run after setContentView; a
        // missing nav_host_fragment makes the navController lookup below fail.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.

        Set<Integer> s = new HashSet<>();

        // Because these five destinations count as top level, onSupportNavigateUp opens the drawer
        // on them instead of navigating up.
        int[] aval = new int[]{R.id.nav_home, R.id.nav_baby, R.id.nav_gallery, R.id.nav_noise, R.id.nav_settings2};
        for (int i : aval) {
            s.add(i);
        }

        appBarConfiguration = new AppBarConfiguration(s, drawer);

        NavHostFragment hostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);

        NavigationController navController = hostFragment.navController.getValue();
        AppBarConfiguration configuration = appBarConfiguration;

        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        ActionBarDestinationListener listener = new ActionBarDestinationListener(this, configuration);
        navController.addOnDestinationChangedListener(listener);
        Intrinsics.checkNotNullParameter(navigationView, "navigationView");

        navigationView.setNavigationItemSelectedListener(new IndexedListener(navController, 4, navigationView));
        // The weak reference keeps the controller's destination listener from holding the
        // NavigationView strongly.
        WeakReference<NavigationView> listenerViewWeakRef = new WeakReference<>(navigationView);

        navController.addOnDestinationChangedListener(new NavigationViewDestinationListener(listenerViewWeakRef, navController));

        // Donate and Rate get their own click listeners, told apart by 0 and 1, so these items act
        // without going through navigation.
        navigationView.getMenu().findItem(R.id.nav_Donate).setOnMenuItemClickListener(new MenuClickListener(this, 0));
        navigationView.getMenu().findItem(R.id.nav_Rate).setOnMenuItemClickListener(new MenuClickListener(this, 1));

        // On first run an explicit false is written; a stored true then means premium (adState 3)
        // and anything else shows ads (adState 2), before billing has reported anything.
        if (!prefs.contains("Is_ExPrime"))
            prefs.edit().putBoolean("Is_ExPrime", false).commit();

        if (prefs.getBoolean("Is_ExPrime", false))
            adState = 3;
        else
            adState = 2;

        // Fields are set one by one: f takes the log tag, a and b start at zero, c and d both
        // point at this activity, and g and h take the extras key and the empty text.
        l4_2 billingManager = new l4_2();
        new ArrayList<>();
        billingManager.f = "quickmp3audiorecorderprohd2TAG";
        billingManager.a = 0;
        billingManager.b = 0;
        billingManager.c = this;
        billingManager.d = this;
        billingManager.g = removeAdsExtrasKey;
        billingManager.h = emptyText;
        mg = billingManager;
        // builder.c gets the fresh, non-null mg and builder.b new options just below, so neither
        // check throws and the listener branch is the one that runs.
        com.android.billingclient.api.b_2 builder = new com.android.billingclient.api.b_2(this);
        builder.b = new PurchaseOptions(9);
        builder.c = mg;


        if ((l4_2) builder.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }

        if ((PurchaseOptions) builder.b == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }

        ((PurchaseOptions) builder.b).getClass();
        com.android.billingclient.api.c_2 billingClient;
        if ((l4_2) builder.c != null) {
            PurchaseOptions options = (PurchaseOptions) builder.b;
            l4_2 purchasesListener = (l4_2) builder.c;
            // builder.a() picks z_2 or c_2; both get the same options, activity and purchases
            // listener.
            billingClient = builder.a() ? new z_2(options, this, purchasesListener)
                    : new com.android.billingclient.api.c_2(options, this, purchasesListener);
        } else {
            PurchaseOptions options = (PurchaseOptions) builder.b;
            billingClient = builder.a() ? new z_2(options, this) : new com.android.billingclient.api.c_2(options, this);
        }
        // The client is stored in mg before StartRunnable is submitted, so the executor thread
        // sees it when the runnable runs.
        mg.e = billingClient;
        Executor executorService =
                Executors.newSingleThreadExecutor();
        Looper mainLooper = Looper.getMainLooper();
        new Handler(mainLooper);
        // Billing starts on a single background thread, and checkAdConsent runs straight after on
        // the main thread without waiting, so adState here still comes from the stored flag.
        executorService.execute(new StartRunnable(mg, 17));
        checkAdConsent();

        try {

            // TrialChecker reads these static settings; when it reports expiry an in-app review is
            // requested, otherwise the settings are reset to null. Any exception is only logged.
            TrialChecker.trialSettings = new TrialSettings(3, 15, 2);
            if (TrialChecker.isTrialExpired()) {
                requestInAppReview();

            } else
                TrialChecker.trialSettings = null;
        } catch (Exception ex) {
            Log.e("quickmp3audiorecorderprohd2TAG", ex.toString());
        }

    }

    /**
     * Falls back to the activity when no application context is available. The review flow's
     * completion goes to IndexedListener with index 5 and the same manager; errors are only
     * logged.
     */
    public final void requestInAppReview() {
        try {
            Context hostContext = getApplicationContext();
            if (hostContext == null) {

                hostContext = this;
            }
            com.google.android.play.core.review.ReviewManager reviewManager = new com.google.android.play.core.review.ReviewManager(
                    new com.google.android.play.core.review.ReviewService(hostContext));

            reviewManager.requestReviewFlow().addOnCompleteListener(new IndexedListener(this, 5, reviewManager));
        } catch (Exception ex) {
            Log.e("quickmp3audiorecorderprohd2TAG", ex.toString());
        }

    }

    /** Rate: opens the store page of this app's package. */
    public final void handleMenuSelection() {
        try {
            // If no app can handle the market URI, startActivity throws and the exception is
            // logged instead of crashing the activity.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (Exception ex) {
            Log.e("quickmp3audiorecorderprohd2TAG", ex.toString());
        }
    }

    /**
     * Premium (adState 3) goes straight to removing the ad area, with no consent request.
     * Otherwise consent gathering starts, and if canRequestAds is already true, ads are
     * initialized at once without waiting for ConsentGatheredListener; initMobileAds ignores
     * repeat calls.
     */
    public final void checkAdConsent() {
        try {

            if (adState == 3) {

                applyAdVisibility();

            } else {
                Context applicationContext = getApplicationContext();
                if (ConsentManager.instance == null) {
                    ConsentManager.instance = new ConsentManager(applicationContext, 14);
                }
                consentHelper = ConsentManager.instance;

                // Consent has been gathered.
                consentHelper.gatherConsent(this, new ConsentGatheredListener(this, 8));

                if (consentHelper.consentInformation.canRequestAds()) {
                    initMobileAds();
                }
            }
        } catch (Exception ex) {
            Log.e("quickmp3audiorecorderprohd2TAG", ex.toString());
        }
    }


    /**
     * With ads (adState 1 or 2) only the container is cached and the Donate item refreshed.
     * Otherwise, unless the activity is finishing, the ad container is removed from the root
     * RelativeLayout, content_frame gets a 5 px top margin, and the Donate item is hidden and then
     * recomputed by updateDonateMenuItem, which shows it again as Subscription when Is_ExSUB is
     * set.
     */
    public final void applyAdVisibility() {
        // Ad Visibility Settings for All pages
        try {
            if (adState == 2 || adState == 1) {
                adViewContainer = (FrameLayout) findViewById(R.id.ad_view_container);

                updateDonateMenuItem();
                Log.d("quickmp3audiorecorderprohd2TAG", "ads initialize");

            } else {
                if (!isFinishing()) {

                    RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.activity_main);

                    View view = findViewById(R.id.ad_view_container);

                    if (view != null && relativeLayout != null) {

                        relativeLayout.removeView(view);
                        view.setVisibility(View.GONE);

                        FrameLayout mFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
                        // The cast assumes content_frame sits directly in a RelativeLayout; a
                        // ClassCastException here reaches the catch below and is only logged.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFrameLayout.getLayoutParams();
                        lp.setMargins(0, 5, 0, 0);
                        mFrameLayout.setLayoutParams(lp);
                        Log.d("quickmp3audiorecorderprohd2TAG", "ads removed");
                    } else {
                        Log.d("quickmp3audiorecorderprohd2TAG", "ads removal : view or container null");

                    }


                    DrawerLayout drawer = findViewById(R.id.drawer_layout);
                    if (drawer != null) {

                        NavigationView navigationView = findViewById(R.id.nav_view);

                        if (navigationView != null) {


                            Menu menu = navigationView.getMenu();
                            MenuItem menuItem = menu.findItem(R.id.nav_Donate);
                            if (menuItem != null) {
                                menuItem.setVisible(false);
                                invalidateOptionsMenu();
                            } else {
                                Log.d("quickmp3audiorecorderprohd2TAG", "cant find menuitem R.id.nav_Donate");
                            }
                        }
                    }
                    updateDonateMenuItem();


                }


            }


        } catch (
                Exception ex) {
            Log.e("quickmp3audiorecorderprohd2TAG", ex.toString());
        }

    }

    /**
     * Title and visibility follow both stored flags. Is_ExSUB true gives a visible Subscription
     * item, both flags false give a visible Buy Premium item, and Is_ExPrime true with Is_ExSUB
     * false hides it. Nothing happens if the drawer or the NavigationView is absent.
     */
    public final void updateDonateMenuItem() {


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) {

            NavigationView navigationView = findViewById(R.id.nav_view);

            if (navigationView != null) {
                boolean exSUB = prefs.getBoolean("Is_ExSUB", false);
                boolean exPRM = prefs.getBoolean("Is_ExPrime", false);
                Menu menu = navigationView.getMenu();
                MenuItem menuItme = menu.findItem(R.id.nav_Donate);
                if (menuItme != null) {
                    if (exSUB) {
                        menuItme.setTitle("Subscription");
                        menuItme.setVisible(true);
                    } else {
                        if (!exSUB && !exPRM) {
                            menuItme.setTitle("Buy Premium");
                            menuItme.setVisible(true);

                        } else
                            menuItme.setVisible(false);
                    }
                } else {
                    Log.d("quickmp3audiorecorderprohd2TAG", "cant find menuitem R.id.nav_Donate");
                }
                invalidateOptionsMenu();
            }
        }

    }

    /**
     * When both reported values match the stored flags, the only effect is a log line. Example:
     * stored false/false and a call with (true, false) commits Is_ExSUB=false and Is_ExPrime=true
     * and sets adState to 3, and checkAdConsent then removes the ad area. A later (false, false)
     * sets adState 2 and starts consent again.
     */
    public final void onPurchaseStateChanged(boolean isbought, boolean issub) {

        try {
            if (prefs == null)
                prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(appcontext);
            boolean exSUB = prefs.getBoolean("Is_ExSUB", false);
            boolean exPRM = prefs.getBoolean("Is_ExPrime", false);
            prefs.getBoolean("pref_test_pirate", false);
            if (exPRM == isbought && exSUB == issub) {
                Log.d("quickmp3audiorecorderprohd2TAG", "acknowledgedPurchase:NOT Changed:" + String.valueOf(isbought) + "  " + String.valueOf(issub));

            } else {
                prefs.edit().putBoolean("Is_ExSUB", issub).commit();
                prefs.edit().putBoolean("Is_ExPrime", isbought).commit();

                Log.d("quickmp3audiorecorderprohd2TAG", "acknowledgedPurchase:isbought:Changed::" + String.valueOf(isbought) + "  " + String.valueOf(issub));

                if (isbought || issub)
                    adState = 3;
                else
                    adState = 2;
                checkAdConsent();
            }

        } catch (Exception ex) {
            Log.e("quickmp3audiorecorderprohd2TAG", ex.toString());
        }

    }


    /**
     * Width comes from the display metrics, or from the current window bounds on API 30 and up,
     * converted to dp: a 1080 px window at density 2.625 gives 411. With a 2220 px tall screen,
     * maxHeight is 846 dp and the cap is min(90, 127) = 90. A width of 411 falls in the last band,
     * giving round(64.2) = 64, which lies within 50..90, so the size is 411 x 64.
     */
    public final AdSize getAdSize() {
        // Determine the screen width to use for the ad width.

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();

        int adWidthPixels = displayMetrics.widthPixels;
        int osVersion = Build.VERSION.SDK_INT;
        if (osVersion >= Build.VERSION_CODES.R) {
            adWidthPixels = getWindowManager().getCurrentWindowMetrics().getBounds().width();
        }
        float density = displayMetrics.density;

        int adWidth = (int) (adWidthPixels / density);

        Context context = getApplicationContext();
        if (context == null)
            context = this;

        Resources res = context.getResources();
        // Stays -1 when resources, metrics or configuration are missing, which selects the fixed
        // medium rectangle instead.
        int maxHeight = -1;

        if (res != null) {
            android.util.DisplayMetrics dm = res.getDisplayMetrics();
            if (dm != null && res.getConfiguration() != null)
                maxHeight = Math.round(dm.heightPixels / dm.density);

        }

        AdSize adSize;
        if (maxHeight == -1)
            adSize = AdSize.MEDIUM_RECTANGLE;
        else {
            // Height follows the width, capped at 15% of the screen height (at most 90) and never below 50.
            int heightCap = Math.min(90, Math.round((float) maxHeight * 0.15f));
            int adHeight;
            int width = adWidth;
            // Bands in dp: above 655 scales 90 per 728, 633 to 655 is 81, 527 to 632 scales 60 per
            // 468, 433 to 526 is 68, and 432 or less scales 50 per 320.
            if (width > 655)
                adHeight = Math.round(((float) width / 728f) * 90f);
            else if (width > 632)
                adHeight = 81;

            else if (width > 526)
                adHeight = Math.round(((float) width / 468f) * 60f);

            else if (width > 432)
                adHeight = 68;

            else
                adHeight = Math.round(((float) width / 320f) * 50f);

            // The cap is applied first and the floor last, so when maxHeight is under 334 dp the
            // cap drops below 50 and the height comes out as 50.
            adHeight = Math.max(Math.min(adHeight, heightCap), 50);

            adSize = new AdSize(adWidth, adHeight);

        }
        adSize.adaptive = true;
        return adSize;

    }


    // Initialize the Google Mobile Ads SDK on a background thread.
    public final void initMobileAds() {

        // Only the first call on this activity instance gets past this point; later calls, for
        // example after consent arrives, return at once.
        if (mobileAdsStarted.getAndSet(true)) {
            return;
        }

        // Any earlier test device list is replaced by the single listed id.
        java.util.List<String> testDeviceIds = new ArrayList<>();

        List testDeviceIdss = Arrays.asList(new String[]{"A699B14A967EB35D519FD1276C15CFF9"});
        testDeviceIds.clear();
        if (testDeviceIdss != null) {
            testDeviceIds.addAll(testDeviceIdss);
        }

        RequestConfiguration requestConfiguration
                = new RequestConfiguration(testDeviceIds);
        AdsClientCore inst = AdsClientCore.getInstance();

        // Swap in the new request configuration under the SDK lock.
        synchronized (inst.lock) {
            RequestConfiguration previous = inst.requestConfiguration;
            inst.requestConfiguration = requestConfiguration;
            if (inst.client != null) {
                previous.getClass();
            }
        }


        // Initialize the Google Mobile Ads SDK on a background thread.
        new Thread(
                new AdInitRunnable(this, 0)).start();


    }

    /**
     * An instance field, so a recreated activity runs the Mobile Ads setup again.
     */
    public final AtomicBoolean mobileAdsStarted = new AtomicBoolean(false);


    @Override
    public final boolean onSupportNavigateUp() {
        int index = 0;
        NavigationController navController = util.AppUtils.navController(this);
        AppBarConfiguration configuration = appBarConfiguration;
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Destination currentDestination = navController.getCurrentDestination();
        DrawerLayout openableLayout = configuration.drawerLayout;
        if (openableLayout != null && currentDestination != null && configuration.isTopLevel(currentDestination)) {
            openableLayout.open();
        } else {
            int backStackCount = navController.getDestinationCountOnBackStack();
            ArrayDeque<Destination> backQueue = navController.backQueue;
            if (backStackCount == 1) {
                Activity activity = navController.activity;
                Intent intent;
                BaseBundle extras;
                if (activity != null && (intent = activity.getIntent()) != null) {
                    extras = intent.getExtras();
                } else {
                    extras = null;
                }
                if ((extras != null ? extras.getIntArray("android-support-nav:controller:deepLinkIds") : null) == null) {
                    // Navigate to the first parent graph whose start destination differs from the current one
                    Destination current = navController.getCurrentDestination();
                    Intrinsics.checkNotNull(current);
                    int destinationId = current.id;
                    // Example: current 7 sits in graph 3 whose start is 7, so the walk moves up
                    // with destinationId 3. If graph 3's parent has start 5, which differs from 3,
                    // that parent becomes the target of the new task.
                    for (DestinationGraph parent = current.parent; parent != null; parent = parent.parent) {
                        if (parent.startDestinationId != destinationId) {
                            Bundle args = new Bundle();
                            // Only an intent with data is attached and matched against the top
                            // graph; matched arguments get the destination's defaults added before
                            // being passed on.
                            if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
                                args.putParcelable("android-support-nav:controller:deepLinkIntent", activity.getIntent());
                                DestinationGraph topGraph = navController.getTopGraph(backQueue);
                                Intent activityIntent = activity.getIntent();
                                Intrinsics.checkNotNullExpressionValue(activityIntent, "activity!!.intent");
                                DeepLinkMatch match = topGraph.matchDeepLink(new DeepLinkRequest(activityIntent), true, topGraph);
                                if ((match != null ? match.matchingArgs : null) != null) {
                                    args.putAll(match.destination.addDefaultArgs(match.matchingArgs));
                                }
                            }
                            DeepLinkBuilder linkBuilder = new DeepLinkBuilder(navController);
                            int parentId = parent.id;
                            ArrayList destinations = linkBuilder.destinations;
                            // Clearing the list leaves the parent graph as the builder's only
                            // destination.
                            destinations.clear();
                            destinations.add(new DeepLinkDestination(parentId, null));
                            if (linkBuilder.graph != null) {
                                linkBuilder.verifyDestinations();
                            }
                            linkBuilder.intent.putExtra("android-support-nav:controller:deepLinkExtras", args);
                            linkBuilder.createTaskStackBuilder().startActivities();
                            if (activity != null) {
                                activity.finish();
                            }
                            return true;
                        }
                        destinationId = parent.id;
                    }
                } else if (navController.deepLinkHandled) {
                    // Relaunch the task up to the start destination of the original deep link
                    Intrinsics.checkNotNull(activity);
                    Intent activityIntent = activity.getIntent();
                    Bundle deepLinkExtras = activityIntent.getExtras();
                    Intrinsics.checkNotNull(deepLinkExtras);
                    int[] deepLinkIds = deepLinkExtras.getIntArray("android-support-nav:controller:deepLinkIds");
                    Intrinsics.checkNotNull(deepLinkIds);
                    List deepLinkIdList = ArraysKt.toMutableList(deepLinkIds);
                    ArrayList deepLinkArgs = deepLinkExtras.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                    // Example: ids [1, 4, 9] drop 9 as the leaf and keep [1, 4]; the args list
                    // loses its last entry too, so the indexes still line up. If 9 is a graph, its
                    // start destination is compared instead. A task is rebuilt with 1 and 4 only
                    // when that leaf equals the current destination. An empty id array makes
                    // removeLast throw.
                    int leafDestinationId = ((Number) CollectionsKt.removeLast(deepLinkIdList)).intValue();
                    if (deepLinkArgs != null) {
                        CollectionsKt.removeLast(deepLinkArgs);
                    }
                    if (!deepLinkIdList.isEmpty()) {
                        Destination leaf = NavigationController.findDestination(leafDestinationId, navController.getGraph(), null, false);
                        if (leaf instanceof DestinationGraph) {
                            leafDestinationId = GraphUtils.findStartDestination((DestinationGraph) leaf).id;
                        }
                        Destination current = navController.getCurrentDestination();
                        if (current != null && leafDestinationId == current.id) {
                            DeepLinkBuilder linkBuilder = new DeepLinkBuilder(navController);
                            Bundle linkExtras = BundleUtils.bundleOf(new Pair("android-support-nav:controller:deepLinkIntent",
                                    activityIntent));
                            Bundle originalExtras = deepLinkExtras.getBundle("android-support-nav:controller:deepLinkExtras");
                            if (originalExtras != null) {
                                linkExtras.putAll(originalExtras);
                            }
                            linkBuilder.intent.putExtra("android-support-nav:controller:deepLinkExtras", linkExtras);
                            for (Object linkId : deepLinkIdList) {
                                int nextIndex = index + 1;
                                // Overflow guard of the indexed loop; index advances once per id,
                                // so linkArgs is the bundle at the same position as
                                // linkDestinationId.
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                int linkDestinationId = ((Number) linkId).intValue();
                                Bundle linkArgs = deepLinkArgs != null ? (Bundle) deepLinkArgs.get(index)
                                        : null;
                                linkBuilder.destinations.add(new DeepLinkDestination(linkDestinationId, linkArgs));
                                if (linkBuilder.graph != null) {
                                    linkBuilder.verifyDestinations();
                                }
                                index = nextIndex;
                            }
                            linkBuilder.createTaskStackBuilder().startActivities();
                            activity.finish();
                            return true;
                        }
                    }
                }
            } else if (!backQueue.isEmpty()) {
                Destination current = navController.getCurrentDestination();
                Intrinsics.checkNotNull(current);
                // The current destination is popped inclusively, and true is returned only when
                // the pop succeeded and the change was dispatched; otherwise control falls through
                // to super.
                if (navController.popBackStack(current.id, true, false) && navController.dispatchOnDestinationChanged()) {
                    return true;
                }
            }
            // index only grows inside the deep link loop, which always returns, so here it is 0
            // and a false from super yields false.
            if (!super.onSupportNavigateUp()) {
                return index != 0;
            }
        }
        return true;

    }

}
