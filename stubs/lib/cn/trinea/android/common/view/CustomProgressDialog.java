// A small stand-in for the trinea android-common library (no registry serves it), written from the app's callers:
// a Dialog with a spinner; createDialog(Context) makes one.
package cn.trinea.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
		setCanceledOnTouchOutside(false);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}
}
