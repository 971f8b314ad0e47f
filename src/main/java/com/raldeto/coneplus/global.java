/*
 * Binds an EditText to the app's own MyKeyboard view: when the field gains focus, that keyboard is
 * shown and its input goes to the field. Losing focus changes nothing, so the keyboard stays
 * visible.
 */
package com.raldeto.coneplus;

import android.os.Build;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class global {

    public static void setKeyboard(final EditText txt, final MyKeyboard Keyboard){
        txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if( hasFocus){
                    Keyboard.setVisibility(View.VISIBLE);
                    InputConnection input = txt.onCreateInputConnection(new EditorInfo());
                    Keyboard.setInputConnection(input);
                    // The system keyboard is turned off on focus for API 21 and later; older
                    // versions make the text selectable instead.
                    if(Build.VERSION.SDK_INT >= 21)
                        txt.setShowSoftInputOnFocus(false);
                    else
                        txt.setTextIsSelectable(true);
                }
            }
        });


    }

}
