/*
 * Extends RadioGroup's single choice to RadioButtons at any depth inside added ViewGroups. addView
 * walks each such child, gives buttons without an id a generated one and attaches one shared
 * listener. Buttons must be inside the child before it is added, since the walk runs only from
 * addView. Both the listener and the walk route a checked button through RadioGroup.check. The
 * updating flag keeps the check events raised by that call from re-entering it.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup whose radio buttons may sit inside child layouts (for example one RelativeLayout
 * per product row): checking any of them unchecks the others, and getCheckedRadioButtonId()
 * tells which one is checked.
 */
public class MyRadioGroup extends RadioGroup {
    /**
     * True while this class itself is calling check, so the listener ignores the events that call
     * raises.
     */
    private boolean updating;

    private final CompoundButton.OnCheckedChangeListener nestedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a button turning on acts; the unchecking done by check arrives with isChecked
            // false and is ignored.
            if (isChecked && !updating) {
                updating = true;
                check(buttonView.getId());
                updating = false;
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Direct RadioButton children are handled by RadioGroup itself.
        if (!(child instanceof RadioButton) && child instanceof ViewGroup) {
            joinNested((ViewGroup) child);
        }
    }

    private void joinNested(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof RadioButton) {
                RadioButton button = (RadioButton) view;
                // check works by id, so a button without one gets a generated id.
                if (button.getId() == View.NO_ID) {
                    button.setId(ViewCompat.generateViewId());
                }
                // Replaces any checked-change listener the button already had.
                button.setOnCheckedChangeListener(nestedListener);
                // A button already checked in the layout becomes the group's checked one; if
                // several are, the last one found wins.
                if (button.isChecked()) {
                    updating = true;
                    check(button.getId());
                    updating = false;
                }
            } else if (view instanceof ViewGroup) {
                // Recurses so that buttons at any nesting depth join the group.
                joinNested((ViewGroup) view);
            }
        }
    }
}
