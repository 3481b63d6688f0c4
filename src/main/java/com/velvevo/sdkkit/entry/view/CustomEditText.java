/*
 * Builds its own EditText and clear ImageView in code rather than inflating a layout, reading hint
 * and inputType from the XML attributes. A TextWatcher re-runs changeClear after every edit, so
 * the button tracks the text.
 */
package com.velvevo.sdkkit.entry.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A text field with a clear button that shows while there is text. It takes android:hint and
 * android:inputType from its layout; its text is read and set as a String.
 */
public class CustomEditText extends RelativeLayout {

	/** Hears a click on the field itself. */
	public interface ClickEdittext {
		void onClickForEdittext();
	}

	/**
	 * Indexes into the TypedArray follow this array: 0 is hint, 1 is inputType.
	 */
	private static final int[] ATTRS = { android.R.attr.hint, android.R.attr.inputType };
	private final EditText input;
	private final ImageView clear;

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		input = new EditText(context);
		input.setHint(a.getText(0));
		// Without an inputType in the layout, the field falls back to plain text.
		input.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
		input.setSingleLine();
		// Recycled once both values are read; the TypedArray must not be used after this.
		a.recycle();
		clear = new ImageView(context);
		clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		LayoutParams clearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clearParams.addRule(ALIGN_PARENT_RIGHT);
		clearParams.addRule(CENTER_VERTICAL);
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Added after the input, so it draws over the field's right edge.
		addView(clear, clearParams);
		clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires the watcher, which hides the button again.
				input.setText("");
			}
		});
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				changeClear();
			}
		});
		// Sets the first state, since the watcher only fires on later changes; an empty field
		// starts with the button gone.
		changeClear();
	}

	public String getText() {
		return input.getText().toString();
	}

	public void setText(String text) {
		// null becomes empty text.
		input.setText(text == null ? "" : text);
	}

	public void setHint(String hint) {
		input.setHint(hint);
	}

	public EditText getInput() {
		return input;
	}

	public View getClear() {
		return clear;
	}

	public View getRl_edit_bg() {
		return this;
	}

	/** Shows the clear button while there is text. */
	public void changeClear() {
		clear.setVisibility(input.length() > 0 ? VISIBLE : GONE);
	}

	public void setClickEdittextListener(final ClickEdittext listener) {
		// Replaces any earlier click listener on the field; a null listener would throw when the
		// field is clicked.
		input.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClickForEdittext();
			}
		});
	}
}
