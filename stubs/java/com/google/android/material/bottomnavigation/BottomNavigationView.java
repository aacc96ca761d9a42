// Stand-in for Material's bottom bar: one button per item of the menu given as app:menu; a tap goes
// through the menu to BottomNavigationMenuCallback, its menu callback, which reads selectedListener.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.BottomNavigationMenuCallback;
import com.google.android.material.navigation.OnItemSelectedListener;

public class BottomNavigationView extends FrameLayout {
    public final MenuBuilder menu;
    public OnItemSelectedListener selectedListener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new MenuBuilder(context);
        menu.setCallback(new BottomNavigationMenuCallback(this));
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
        LinearLayout bar = new LinearLayout(context);
        addView(bar);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Material draws each item with icon and label; this stub shows the title alone in an
            // equal-width plain Button.
            Button button = new Button(context);
            button.setId(item.getItemId());
            button.setText(item.getTitle());
            button.setOnClickListener(view -> menu.performItemAction(item, 0));
            bar.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnNavigationItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
    }
}
