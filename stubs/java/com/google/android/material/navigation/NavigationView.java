// Stand-in for Material's NavigationView: the drawer panel listing its app:menu (inflated into appcompat's MenuBuilder, NavigationMenuCallback as its callback) and passing taps to that menu.
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.drawerlayout.widget.DrawerLayout;

import delegate.CallbackDelegate;
import helper.CallbackHelper;

public class NavigationView extends FrameLayout {
    static final int CHECKED_COLOR = 0xFFB2DFDB;

    /** The item-selected listener that NavigationMenuCallback navigates with. */
    public OnNavigationItemSelectedListener listener;
    /** Back handling while the drawer is open. */
    public final CallbackHelper backHelper = new CallbackHelper(new CallbackDelegate(), this);
    /** Corner size of the drawer's end edge while Back closes it; 0 when square. */
    public int drawerCornerSize;
    /** Whether that corner follows the back animation. */
    public boolean drawerCornerBackAnimation = true;
    public final NavigationDrawerListener drawerListener = new NavigationDrawerListener(this);
    public final LinearLayout items;
    public final MenuBuilder menu;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        addView(items);
        menu = new MenuBuilder(context) {
            @Override
            public void onItemsChanged(boolean structureChanged) {
                super.onItemsChanged(structureChanged);
                showItems();
            }
        };
        menu.setCallback(new NavigationMenuCallback(this));
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                new SupportMenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
        updateDrawerCorners(0, 0);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Applies the end-edge corner size drawerCornerSize to the panel's background of w by h. */
    public void updateDrawerCorners(int w, int h) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadii(new float[]{0, 0, drawerCornerSize, drawerCornerSize, drawerCornerSize, drawerCornerSize, 0, 0});
        background.setBounds(0, 0, w, h);
        setBackground(background);
    }

    /** One row a visible item; the checked one highlighted. A tap runs the item through the menu. */
    public void showItems() {
        if (items == null || menu == null) {
            return;
        }
        items.removeAllViews();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            // Material lists items in a recycler with icons, group headers and dividers; this stub
            // draws each visible item as a plain text row, title only.
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextColor(Color.BLACK);
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setBackgroundColor(item.isChecked() ? CHECKED_COLOR : Color.TRANSPARENT);
            row.setOnClickListener(v -> menu.performItemAction(item, 0));
            items.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof DrawerLayout) {
            ((DrawerLayout) parent).addDrawerListener(drawerListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewParent parent = getParent();
        if (parent instanceof DrawerLayout) {
            ((DrawerLayout) parent).removeDrawerListener(drawerListener);
        }
    }
}
