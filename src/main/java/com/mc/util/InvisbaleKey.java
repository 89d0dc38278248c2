/*
 * Installs a touch listener on the activity's root view (R.id.activity_main) that hides the soft
 * keyboard whenever that view is touched. It must be called after the layout holding that id has
 * been set, or the view lookup finds nothing.
 */
package com.mc.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import chongle.mc.piclovethis.R;

/**
 * 隐藏键盘
 *
 */
public class InvisbaleKey {
    public static void invisbleKeyIfClick(final Activity activity) {

        // 获取根节点
        final View activityRootView = activity.findViewById(R.id.activity_main);

        activityRootView.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager im = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = activity.getCurrentFocus();
                // 没有获得焦点的控件时无需隐藏键盘
                if (currentFocus == null) {
                    return false;
                }
                // The returned flag becomes the listener's result, so the touch counts as consumed
                // only when the keyboard was actually hidden; otherwise the touch passes on to
                // other handling.
                boolean isOpen = im.hideSoftInputFromWindow(
                        currentFocus.getWindowToken(),
                        0);
                return isOpen;
            }
        });
    }
}
