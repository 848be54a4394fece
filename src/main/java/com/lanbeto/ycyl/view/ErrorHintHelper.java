/*
 * Shows a validation message in one of two ways: as a red error hint on an EditText, or as a short
 * toast for any other view. The instance methods build the colored text used for the hint.
 */
package com.lanbeto.ycyl.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class ErrorHintHelper {
    private SpannableString text;

    public static void showError(Activity context, View focusedView, String error) {
        if (focusedView instanceof EditText) {
            focusedView.requestFocus();
            ErrorHintHelper errorHintHelper = new ErrorHintHelper();
            errorHintHelper.setText(error);
            // Colors the whole message; for "Required" the span covers 0 to 8. In this branch the
            // error must not be null, because its length is read.
            errorHintHelper.setColorSpan(Color.RED, 0, error.length());
            ((EditText) focusedView).setError(errorHintHelper.getText());
        } else {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
    }

    public void setText(String text) {
        this.text = new SpannableString(text);
    }

    public SpannableString getText() {
        return text;
    }

    /**
     * @param colorId 字体颜色
     * @param start   高亮文字开始位置
     * @param end     高亮文字结束位置
     */
    public ErrorHintHelper setColorSpan(int colorId, int start, int end) {
        // If setText was never called there is nothing to color, so nothing happens. Start and end
        // must lie within the text, or setSpan throws.
        if (text != null) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorId);
            text.setSpan(colorSpan, start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
