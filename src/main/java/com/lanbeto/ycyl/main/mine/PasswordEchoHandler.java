/*
 * Applies the screen's passwordVisible flag to both password fields when a message with what 0
 * arrives. It swaps which of the two echo icons is visible and switches both inputs between
 * visible and masked input types. It then moves each cursor to the end of its text.
 */
package com.lanbeto.ycyl.main.mine;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;

import com.lanbeto.ycyl.R;

/**
 * 找回密码
 * 密码回显处理器
 *
 * @See Handler
 */
class PasswordEchoHandler extends Handler {

    final FoundBackPassword password;

    PasswordEchoHandler(FoundBackPassword password) {
        this.password = password;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only code 0 is handled and other codes are ignored. The message carries no data
            // because the flag is read from the screen at handling time.
            case 0:

                // Both the password and confirm fields are always switched together, so they never
                // differ in masking.
                if (password.passwordVisible) {
                    password.findViewById(R.id.echo_password).setVisibility(View.VISIBLE);
                    password.findViewById(R.id.not_echo_password).setVisibility(View.GONE);
                    password.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    password.confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    password.findViewById(R.id.echo_password).setVisibility(View.GONE);
                    password.findViewById(R.id.not_echo_password).setVisibility(View.VISIBLE);
                    password.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    password.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                // Changing the input type can move the cursor, so each field's selection is put
                // back at its text length; for the text abc123 the cursor goes to position 6.
                password.passwordInput.setSelection(password.passwordInput.getText().toString().length());
                password.confirmPasswordInput.setSelection(password.confirmPasswordInput.getText().toString().length());
                break;
        }
    }

}
