package com.raldeto.coneplus;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The number keyboard that global.setKeyboard shows in place of the system one. Each key commits
 * its text to the field whose InputConnection was handed on last.
 */
public class MyKeyboard extends LinearLayout implements View.OnClickListener {
    private InputConnection inputConnection;

    public MyKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.keyboard, this, true);
        // Each child is a row of keys.
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup row = (ViewGroup) getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++)
                row.getChildAt(j).setOnClickListener(this);
        }
    }

    public void setInputConnection(InputConnection ic) {
        inputConnection = ic;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_delete) {
            // Removes the selection when there is one, else the character before the cursor.
            if (TextUtils.isEmpty(inputConnection.getSelectedText(0)))
                inputConnection.deleteSurroundingText(1, 0);
            else
                inputConnection.commitText("", 1);
        } else {
            inputConnection.commitText(((Button) view).getText(), 1);
        }
    }
}
