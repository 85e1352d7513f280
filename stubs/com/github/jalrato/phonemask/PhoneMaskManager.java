// Stand-in for the phone mask library's PhoneMaskManager (not served; its committed R.java stays):
// formats the digits typed into an EditText into the mask, each '#' taking one digit.
package com.github.jalrato.phonemask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneMaskManager {
    private String mask = "";

    public PhoneMaskManager withMask(String mask) {
        this.mask = mask;
        return this;
    }

    public void bindTo(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) return;
                String formatted = format(s.toString());
                if (formatted.equals(s.toString())) return;
                formatting = true;
                s.replace(0, s.length(), formatted);
                formatting = false;
            }
        });
    }

    String format(String text) {
        StringBuilder digits = new StringBuilder();
        for (char c : text.toCharArray()) if (Character.isDigit(c)) digits.append(c);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (char m : mask.toCharArray()) {
            if (next >= digits.length()) break;
            out.append(m == '#' ? digits.charAt(next++) : m);
        }
        return out.toString();
    }
}
