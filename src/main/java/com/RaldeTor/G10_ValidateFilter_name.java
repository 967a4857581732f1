/*
 * Input filter that accepts a typed or pasted chunk only if every character is an ASCII letter,
 * underscore, dash, space or one of the listed accented letters; digits and other symbols are
 * refused.
 */
package com.RaldeTor;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class G10_ValidateFilter_name implements InputFilter {

    //  Filter for letters, spaces, and dashes
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        for (int i = start; i < end; i++) {
            String checkMe = String.valueOf(source.charAt(i));
            Pattern pattern = Pattern.compile("[abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_\\-äüöÄÜÖ àáâæèêìîãåçéëÀÂÇÉÁÃÅ\\-]*");
            Matcher matcher = pattern.matcher(checkMe);
            boolean valid = matcher.matches();
            if (!valid) {
                Log.d("", "Invalid Input");
                // The empty string replaces the whole insertion, so pasting "Anna1" inserts
                // nothing, while the final null keeps the input unchanged.
                return "";
            }
        }
        return null;
    }
}
