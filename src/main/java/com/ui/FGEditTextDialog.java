/*
 * Shows a single-line text input dialog and hands the entered text to JniInterface.mHandler as a
 * message with what = 2. The text to prefill is stored by setValueStr and applied both in onCreate
 * and on every later show, because onCreate runs only once per dialog instance. A submitting
 * editor action, the back key or a cancel by touching outside each post the current text. The
 * first two then dismiss the dialog themselves.
 */
package com.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnorix.jz.JniInterface;
import com.ralnorix.wpjz.aligames.R;

public class FGEditTextDialog extends Dialog {
	/**
	 * Null until onCreate inflates the layout, which is why show and the cancel listener check it
	 * before use.
	 */
	EditText mEditText = null;
	private String valueStr = "";
	private String hintStr = "";

	// 构造函数
	public FGEditTextDialog(Context context) {
		super(context);
	}

	@Override
	public void show() {
		if (mEditText != null) {
			mEditText.setText(valueStr);
		}
		// Asks for the soft keyboard each time the dialog appears and resizes the window so the
		// field stays above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_dialog);
		mEditText=(EditText)findViewById(R.id.edit_text);
		mEditText.setText(valueStr);
		mEditText.setFocusable(true);
		mEditText.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Any action id not listed below, such as IME_ACTION_DONE or IME_ACTION_PREVIOUS, returns
		// false and falls through to default handling without posting anything.
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_ACTION_UNSPECIFIED:
				case EditorInfo.IME_ACTION_NONE:
				case EditorInfo.IME_ACTION_GO:
				case EditorInfo.IME_ACTION_SEARCH:
				case EditorInfo.IME_ACTION_SEND:
				case EditorInfo.IME_ACTION_NEXT:
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()){
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// Carries the typed text as obj; a field left empty posts the empty string.
					Message msg = new Message();
					msg.what = 2;
					msg.obj = v.getText().toString();
					JniInterface.mHandler.sendMessage(msg);
					// dismiss rather than cancel, so the cancel listener does not post the same
					// text a second time.
					dismiss();
					return true;
				}
				return false;
			}
		});
		// Touching outside cancels the dialog, which runs the listener below, so leaving this way
		// still sends whatever has been typed so far.
		setCanceledOnTouchOutside(true);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				String str = "";
				if(mEditText != null) {
					str = mEditText.getText().toString();
				}
				Message msg = new Message();
				msg.what = 2;
				msg.obj = str;
				JniInterface.mHandler.sendMessage(msg);
			}
		});
	}

	// 自定义dialog实现按键监听
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat count check keeps a held back key from posting repeatedly. The dialog is
		// dismissed here, not cancelled by super, so the cancel listener does not post it again.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			String str = "";
			if(mEditText != null) {
				str = mEditText.getText().toString();
			}
			Message msg = new Message();
			msg.what = 2;
			msg.obj = str;
			JniInterface.mHandler.sendMessage(msg);
			dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setValueStr(String valueStr) {
		// Not pushed into an already visible field; it takes effect at the next onCreate or show.
		this.valueStr = valueStr;
	}

	public void setHintStr(String hintStr) {
	}
}
