/*
 * Shows a title-less dialog that collects an e-mail address and a passcode typed one digit per
 * field across four fields, then reports the result to a listener. The text, focus and key
 * listeners registered in initViews move focus right as each digit is typed, clear a field when it
 * gains focus, and step back left on key code 67. Validate checks the address against a regex and
 * requires at least four passcode characters, showing a toast for each failure. Only when every
 * check passes does it pass the e-mail and the joined passcode to the listener and dismiss. Cancel
 * dismisses the dialog and calls the listener's onCancel.
 */
package com.lanvoria.kit.internal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvoria.kit.R;
import com.lanvoria.kit.internal.utils.PLog;
import com.lanvoria.kit.sdk.listener.OnAuthenticationPerformedListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthenticationDialog
        extends Dialog
        implements TextWatcher, View.OnFocusChangeListener, View.OnKeyListener, DialogInterface.OnKeyListener {

    private EditText mail, pass1, pass2, pass3, pass4, focusLayout;
    private Button cancel;
    private Button validate;

    private Context context;
    private OnAuthenticationPerformedListener signUpListener;

    public AuthenticationDialog(final Context context, boolean cancelable,
                                DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.initView();
    }

    public AuthenticationDialog(final Context context, final int theme) {
        super(context, theme);
        this.context = context;
        this.initView();
    }

    /**
     * Only this constructor stores the listener that the cancel and validate buttons call, and it
     * also turns off cancelling the dialog with the back key.
     */
    public AuthenticationDialog(final Context context, final OnAuthenticationPerformedListener signUpListener) {
        super(context, android.R.style.Theme_Dialog);
        this.context = context;
        this.setCancelable(false);
        this.signUpListener = signUpListener;
        this.initView();
    }

    public void setEmail(String email) {
        this.mail.setText(email);
        // With an address filled in, focus jumps to the first digit field, and onFocusChange
        // clears that field.
        if (email != null) pass1.requestFocus();
    }

    /**
     * The title feature has to be requested before setContentView, and the view lookups in
     * initViews need the inflated layout, so this order is required.
     */
    private void initView() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.lanvoria_kit_authentication_activity);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.initViews();
    }

    protected void initViews() {
        this.focusLayout = (EditText) findViewById(R.id.focusLayout);
        this.mail = (EditText) findViewById(R.id.lanvoria_kit_auth_popup_email);
        this.pass1 = (EditText) findViewById(R.id.lanvoria_kit_auth_popup_pass_1);
        this.pass2 = (EditText) findViewById(R.id.lanvoria_kit_auth_popup_pass_2);
        this.pass3 = (EditText) findViewById(R.id.lanvoria_kit_auth_popup_pass_3);
        this.pass4 = (EditText) findViewById(R.id.lanvoria_kit_auth_popup_pass_4);
        this.cancel = (Button) findViewById(R.id.lanvoria_kit_auth_popup_cancel);
        this.validate = (Button) findViewById(R.id.lanvoria_kit_auth_popup_validate);

        pass1.setOnFocusChangeListener(this);
        pass2.setOnFocusChangeListener(this);
        pass3.setOnFocusChangeListener(this);
        pass4.setOnFocusChangeListener(this);

        // Each digit field takes numeric input and is masked as password dots, and focusLayout,
        // which takes focus after the last digit, is also numeric.
        pass1.setInputType(InputType.TYPE_CLASS_NUMBER);
        pass1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pass2.setInputType(InputType.TYPE_CLASS_NUMBER);
        pass2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pass3.setInputType(InputType.TYPE_CLASS_NUMBER);
        pass3.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pass4.setInputType(InputType.TYPE_CLASS_NUMBER);
        pass4.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.focusLayout.setInputType(InputType.TYPE_CLASS_NUMBER);

        this.pass1.addTextChangedListener(this);
        this.pass2.addTextChangedListener(this);
        this.pass3.addTextChangedListener(this);
        this.pass4.addTextChangedListener(this);

        // Back-stepping is wired only from the second field on, because onKey moves focus to the
        // field on the left.
        this.pass2.setOnKeyListener(this);
        this.pass3.setOnKeyListener(this);
        this.pass4.setOnKeyListener(this);

        this.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthenticationDialog.this.dismiss();
                AuthenticationDialog.this.signUpListener.onCancel();
            }
        });
        this.validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, with the passcode built by joining the
                // four fields in order; for example, digits 1, 2, 3, 4 give "1234".
                if (AuthenticationDialog.this.checkSignUp()) {
                    AuthenticationDialog.this.signUpListener.onAuthenticationPerformed(
                            AuthenticationDialog.this.mail.getText().toString(), getPasscode());
                    AuthenticationDialog.this.dismiss();
                }
            }
        });
        this.setOnKeyListener(this);
    }

    @Override
    public void onBackPressed() {
        PLog.d(this.getClass().getCanonicalName(), "back pressed");
        super.onBackPressed();
    }

    private String getPasscode() {
        return this.pass1.getText().toString() + this.pass2.getText().toString() + this.pass3.getText().toString() +
               this.pass4.getText().toString();
    }

    /**
     * Every check runs even after an earlier one fails, so several toasts can appear at once; the
     * result is false if any check failed.
     */
    private boolean checkSignUp() {
        boolean ret = true;
        if (this.mail.getText() == null) {
            Toast.makeText(this.context, "Veuillez saisir votre adresse e-mail.", Toast.LENGTH_SHORT).show();
            ret = false;
        }
        if (!this.isValidEmailAddress(this.mail.getText().toString())) {
            Toast.makeText(this.context, "Veuillez saisir une adresse e-mail valide.", Toast.LENGTH_SHORT).show();
            ret = false;
        }
        if (!this.isFirstValid()) {
            Toast.makeText(this.context, "Veuillez saisir un pass-code", Toast.LENGTH_SHORT).show();
            ret = false;
        }
        return ret;
    }

    private boolean isValidEmailAddress(String email) {
        Pattern p = Pattern.compile("^([a-zA-Z0-9_.+-])+@([a-zA-Z0-9_.-])+\\.([a-zA-Z])+([a-zA-Z])+",
                Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    private boolean isFirstValid() {
        // With one digit per field, any empty field keeps the joined length below 4.
        if (getPasscode().length() >= 4) return true;
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // When a field reaches exactly one character, focus moves to the next field on the right,
        // or to focusLayout after pass4; clearing a field gives length 0, so it never triggers a
        // move.
        if (s.length() == 1) {
            if (this.getCurrentFocus() != this.pass4) {
                this.getCurrentFocus().focusSearch(View.FOCUS_RIGHT).requestFocus();
            } else {
                this.focusLayout.requestFocus();
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Clearing on focus means a digit field that is revisited always starts empty, so a new
        // digit replaces the old one.
        if (hasFocus) ((EditText) v).setText("");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        PLog.d("plop", "onkey");
        // On key-down of code 67 in pass2 to pass4, the current field is emptied and focus moves
        // left, where onFocusChange empties that field as well; returning true consumes the event.
        if (keyCode == 67 && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((EditText) v).setText("");
            v.focusSearch(View.FOCUS_LEFT).requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            PLog.d("plop", "key");
            // This dialog-level handler acts when code 67 arrives while none of the five inputs
            // has focus, for example after the last digit moved focus to focusLayout; pass4 is
            // then cleared and refocused so deleting resumes at the last digit.
            if (keyCode == 67 && !mail.hasFocus() && !pass1.hasFocus() && !pass2.hasFocus() && !pass3.hasFocus() &&
                !pass4.hasFocus()) {
                pass4.setText("");
                pass4.requestFocus();
                return true;
            }
        }
        return false;
    }

}
