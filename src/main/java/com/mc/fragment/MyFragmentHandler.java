/*
 * Handler for Fragment_my that switches on msg.what: 34 shows a toast and sends a broadcast, 17
 * and 35 dismiss popups, and 1001 sets the JPush alias from msg.obj, with results reported to the
 * fragment's tagAliasCallback.
 */
package com.mc.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.jpush.android.api.JPushInterface;

import com.mc.util.Tools;

class MyFragmentHandler extends Handler {
    final Fragment_my fragment;

    MyFragmentHandler(Fragment_my fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
        case 34:
            cn.trinea.android.common.util.ToastUtils.show(fragment.getActivity(), "上传成功");
            Tools.sendBoard(fragment.getActivity(), null,
                    "com.mc.activity.MyBroadcastReceiver_5");
            break;
        case 17:
            // Nothing happens when no popup is held; after dismissing, the activity window's alpha
            // is set back to 1, fully opaque.
            if (fragment.popupWindow != null) {
                fragment.popupWindow.dismiss();
                WindowManager.LayoutParams lp = fragment.getActivity().getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                fragment.getActivity().getWindow().setAttributes(lp);
            }
            break;
        case 1001:
            // 调用 Handler 来异步设置别名
            JPushInterface.setAliasAndTags(
                    fragment.getActivity().getApplicationContext(),
                    (String) msg.obj, null, fragment.tagAliasCallback);
            break;
        case 35:
            // msg.obj must be the PopupWindow to close; any other type makes the cast throw, and
            // null makes dismiss throw.
            PopupWindow popupWindow = (PopupWindow) msg.obj;
            popupWindow.dismiss();
            break;
        default:
            break;
        }
    }
}
