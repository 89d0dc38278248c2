package com.mc.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：一行提示文字，下面“确定”“取消”两个按钮，按钮的监听器自己决定是否 dismiss。
 */
public class MyDialogOfIsSure extends Dialog {

	public MyDialogOfIsSure(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String message, positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public MyDialogOfIsSure create() {
			MyDialogOfIsSure dialog = new MyDialogOfIsSure(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(Color.WHITE);
			TextView text = new TextView(context);
			text.setText(message);
			text.setTextColor(Color.BLACK);
			text.setGravity(Gravity.CENTER);
			text.setPadding(pad, pad * 2, pad, pad * 2);
			root.addView(text);
			LinearLayout buttons = new LinearLayout(context);
			if (positiveText != null) {
				buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE));
			}
			if (negativeText != null) {
				buttons.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE));
			}
			root.addView(buttons);
			dialog.setContentView(root);
			return dialog;
		}

		private Button button(final MyDialogOfIsSure dialog, String label,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = new Button(context);
			button.setText(label);
			button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			return button;
		}
	}
}
