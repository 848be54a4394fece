/*
 * Input filter for the recharge amount field of CheckRechargeActivity. It builds the text the edit
 * would produce, then returns the typed text to keep it or an empty string to drop it. Deletions
 * go through on every branch, since their own source is already empty.
 */
package com.lanbeto.ycyl.main.sale;

import android.text.InputFilter;
import android.text.Spanned;

class AmountInputFilter
    implements InputFilter
{

    AmountInputFilter(CheckRechargeActivity activity)
    {
        this.activity = activity;
    }

    // Accepts amounts up to 500000 with at most two decimals; a lone "." becomes "0."
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        if(source.equals(".") && dest.toString().equals(""))
        {
            source = "0.";
        } else
        {
            StringBuffer current = new StringBuffer(dest.toString());
            // The insert point comes from balanceInput's cursor rather than from dstart, so this
            // filter only fits that field.
            int selectionStart = activity.balanceInput.getSelectionStart();
            StringBuffer candidate = new StringBuffer(dest.toString());
            // Rejects a leading "00" and a third decimal. For "12.3" plus "4" typed at the end, 5
            // - 2 = 3 passes; a further "5" gives 6 - 2 = 4 and is dropped.
            if(selectionStart <= dest.length() && !candidate.insert(selectionStart, source).toString().startsWith("00") && (candidate.length() - candidate.toString().indexOf(".") <= 3 || candidate.indexOf(".") == -1))
            {
                if(!source.equals("") && source.length() == 1 && (source.charAt(0) == '.' || source.charAt(0) >= '0' && source.charAt(0) <= '9') && (current.indexOf(".") == -1 || !source.equals(".")) && (current.equals(".") || !(Double.parseDouble(current.insert(selectionStart, source).toString()) > 500000D)))
                {
                    if(dest.toString().indexOf(".") != -1 && dest.length() - dest.toString().indexOf(".") >= 3 && selectionStart > dest.toString().indexOf("."))
                        source = "";
                } else
                {
                    source = "";
                }
            } else
            {
                source = "";
            }
        }
        return source;
    }

    final CheckRechargeActivity activity;
}
