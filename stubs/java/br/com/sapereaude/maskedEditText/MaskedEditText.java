/*
 * Stand-in for the MaskedEditText library (no registry here serves it): a small replacement
 * written for this app. An EditText that shows what is typed through the mask given in the layout
 * (app:mask, '#' marks a place for a typed character); getRawText() returns only the typed part.
 */
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {
    private String mask;
    private boolean formatting;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only app:mask is read, and '#' is a fixed placeholder; the MaskedEditText library also
        // takes app:char_representation to choose another placeholder character.
        int attr = context.getResources().getIdentifier("mask", "attr", context.getPackageName());
        if (attr != 0) {
            TypedArray values = context.obtainStyledAttributes(attrs, new int[]{attr});
            mask = values.getString(0);
            values.recycle();
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || mask == null) return;
                String masked = applyMask(rawOf(s.toString()));
                if (!masked.contentEquals(s)) {
                    formatting = true;
                    s.replace(0, s.length(), masked);
                    formatting = false;
                }
            }
        });
    }

    public String getRawText() {
        return rawOf(String.valueOf(getText()));
    }

    private String rawOf(String text) {
        if (mask == null) return text;
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean literal = i < mask.length() && mask.charAt(i) != '#' && mask.charAt(i) == c;
            if (!literal) raw.append(c);
        }
        return raw.toString();
    }

    private String applyMask(String raw) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < raw.length(); i++) {
            out.append(mask.charAt(i) == '#' ? raw.charAt(next++) : mask.charAt(i));
        }
        return out.toString();
    }
}
