/*
 * Dialog where the user types a code: Validate hands the raw text to an OnCodeValidated listener,
 * and applyDebug reads the same kind of input as debug commands. A command either acts at once
 * (deep links, logging, clearing preferences, leaving god mode) or arms a pending mode by setting
 * listenToKonamiValue and konamiCode. Once a mode is armed, the next input that is not itself a
 * command is taken as that mode's value. Preferences_ store the custom host, the god-mode flag and
 * the test receipt id, and the listener is told when god mode or the custom host changes.
 */
package com.lanvoria.fidmarques.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.AssistanceActivity_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.UrlDispatcher_;
import com.lanvoria.fidmarques.network.models.events.InAppFeedbackEvent;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.kit.internal.utils.PLog;
import com.lanvoria.kit.sdk.LanvoRiaKit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.dialog_code)
public class CodeDialog extends FMDialogFragment
{
    @ViewById
    EditText etCode;
    @ViewById
    ProgressBar pbLoading;

    @Pref
    Preferences_ prefs;

    /**
     * Set by any command that awaits a value and never cleared here, so once set, every later
     * non-command input goes to the mode named by konamiCode.
     */
    boolean listenToKonamiValue;
    String konamiCode;
    /**
     * Holds the value from a KONAMI or FEEDBACK entry, which the deep-link commands splice into
     * their links; until one is entered it is null, and string concatenation writes it as the text
     * null.
     */
    String konamiId;

    /**
     * Callbacks to the host: onCodeValidated gets the Validate text, and the other two report god
     * mode or the custom host being switched on or off.
     */
    public interface OnCodeValidated
    {
        void onCodeValidated(String code);
        void onGodModeActivated(boolean activated);
        void onCustomHostChanged(boolean changed);
    }

    OnCodeValidated onCodeValidated;

    public void setOnCodeValidated(OnCodeValidated onCodeValidated)
    {
        this.onCodeValidated = onCodeValidated;
    }

    @AfterViews
    void init()
    {
        etCode.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus)
            {
                // Forces the soft keyboard to stay open while the code field has focus.
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Requested before the dialog is returned, because window features must be set before its
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Click
    void btnValidate()
    {
        // Without a listener the button does nothing; the text is passed untrimmed and in the case
        // the user typed.
        if(onCodeValidated!=null) {
            onCodeValidated.onCodeValidated(etCode.getText().toString());
        }
    }

    // Runs a debug command, or the value awaited by a previous command; returns true when the code was handled
    private boolean applyDebug(String code)
    {
        // Matching is case-insensitive, and command names are checked before any pending value, so
        // entering a command name while a mode is armed runs that command instead of storing the
        // value.
        switch (code.toUpperCase())
        {
            case "CRASH":
            {
                throw new RuntimeException("Crash test");
            }
            case "ASSISTANCE":
            {
                AssistanceActivity_.intent(getContext()).parentTopicId(1).start();
                return true;
            }
            case "CONFLICT":
            {
                UrlDispatcher_.getInstance_(getActivity()).dispatchUrl(getActivity(), "fidmarques.stagin://competitive_programs?id=15&conflicted_ids=22");
                return true;
            }
            case "TOKEN":
            {
                PLog.d("Token: "+ LanvoRiaKit.getInstance(getContext()).getAccessToken());
                return true;
            }
            case "CLEARPREFS":
            {
                prefs.clear();
                return true;
            }
            case "REGID":
            {
                FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(instanceIdResult -> Log.w("FM", instanceIdResult.getToken()+""));
                return true;
            }
            case "TEST":
            {
                testMode();
                return true;
            }
            case "HOST":
            {
                listenToKonamiValue = true;
                etCode.setText("");
                etCode.setHint("https://localhost:3000");
                // Clearing the field and setting the hint prompts for the value; konamiCode
                // records which branch below will consume it.
                konamiCode = "HOST";
                return true;
            }
            case "GODMODE":
            {
                listenToKonamiValue = true;
                etCode.setText("");
                etCode.setHint("Enter access token");
                konamiCode = "GODMODE";
                return true;
            }
            case "SETRID":
            {
                listenToKonamiValue = true;
                etCode.setText("");
                konamiCode = "SETRID";
                return true;
            }
            case "UID":
            {
                Toast.makeText(getContext(), "UserId: "+ LanvoRiaKit.getInstance(getContext()).getSettings().userId, Toast.LENGTH_LONG).show();
                return true;
            }
            case "EXIT":
            {
                // Leaving god mode restores the token saved in preferences, re-enables device
                // registration and removes the custom host, notifying the listener of both changes
                // before dismissing.
                LanvoRiaKit.getInstance(getContext()).useAccessToken(prefs.accessToken().get());
                LanvoRiaKit.getInstance(getContext()).unmuteDeviceRegister();
                prefs.edit().godmodeActivated().put(false).apply();
                FidMarquesApiClient_.getInstance_(getContext()).godModeAccessToken = null;
                onCodeValidated.onGodModeActivated(false);
                prefs.edit().customHost().remove().apply();
                LanvoRiaKit.getInstance(getContext()).setCustomHost(null);
                onCodeValidated.onCustomHostChanged(false);
                dismiss();
                return true;
            }
            case "SCHEME":
            {
                listenToKonamiValue = true;
                etCode.setText("");
                etCode.setHint("Enter scheme ://");
                konamiCode = "SCHEME";
                return true;
            }
            case "KONAMI":
            {
                listenToKonamiValue = true;
                etCode.setText("");
                konamiCode = "KONAMI";
                return true;
            }
            case "FEEDBACK":
            {
                listenToKonamiValue = true;
                etCode.setText("");
                etCode.setHint("Enter feedback id");
                konamiCode = "FEEDBACK";
                return true;
            }
            case "URLREWARDS":
            {
                UrlDispatcher_.getInstance_(getActivity()).dispatchUrl(getActivity(), "fidmarques.staging://rewards");
                return true;
            }
            case "URLINSTRUCTIONS":
            {
                UrlDispatcher_.getInstance_(getActivity()).dispatchUrl(getActivity(), "fidmarques.staging://card/" + konamiId + "/reward_instructions");
                return true;
            }
            case "URLTHREAD":
            {
                UrlDispatcher_.getInstance_(getActivity()).dispatchUrl(getActivity(), "fidmarques.staging://thread/" + konamiId);
                return true;
            }
            case "URLSO":
            {
                UrlDispatcher_.getInstance_(getActivity()).dispatchUrl(getActivity(), "fidmarques.staging://special_offers?ids=" + konamiId);
                return true;
            }
            case "URLCARD":
            {
                UrlDispatcher_.getInstance_(getActivity()).dispatchUrl(getActivity(), "fidmarques.staging://card/" + konamiId);
                return true;
            }
            case "URLREMINDER":
            {
                UrlDispatcher_.getInstance_(getActivity()).dispatchUrl(getActivity(), "fidmarques.staging://reminder/new");
                return true;
            }
            case "URLREWARD":
            {
                UrlDispatcher_.getInstance_(getActivity()).dispatchUrl(getActivity(), "fidmarques.staging://reward/" + konamiId);
                return true;
            }
            case "URLURL":
            {
                UrlDispatcher_.getInstance_(getActivity()).dispatchUrl(getActivity(), "fidmarques.staging://url/https%3A%2F%2Fwww.google.fr%2Fsearch%3Fq%3Dplop");
                return true;
            }
            case "TCARDBRAND":
            {
                UrlDispatcher_.getInstance_(getActivity()).dispatchUrl(getActivity(), "fidmarques.staging://card/" + konamiId + "/brand");
                return true;
            }
            case "TCARDREWARDS":
            {
                UrlDispatcher_.getInstance_(getActivity()).dispatchUrl(getActivity(), "fidmarques.staging://card/" + konamiId + "/rewards");
                return true;
            }
        }
        if(listenToKonamiValue)
        {
            // Reached only for input that matched no command; the value keeps its typed case,
            // except for SCHEME, which lower-cases it before building the link.
            switch (konamiCode)
            {
                case "HOST":
                {
                    // The host is saved to preferences and also applied to the kit at once, so it
                    // takes effect now and persists.
                    prefs.edit().customHost().put(code).apply();
                    LanvoRiaKit.getInstance(getContext()).setCustomHost(code);
                    onCodeValidated.onCustomHostChanged(true);
                    dismiss();
                    break;
                }
                case "GODMODE":
                {
                    // Device registration is muted before the typed token replaces the kit's own,
                    // and the API client is given the same token.
                    LanvoRiaKit.getInstance(getContext()).muteDeviceRegister();
                    LanvoRiaKit.getInstance(getContext()).useAccessToken(code);
                    prefs.edit().godmodeActivated().put(true).apply();
                    FidMarquesApiClient_.getInstance_(getContext()).godModeAccessToken = code;
                    onCodeValidated.onGodModeActivated(true);
                    dismiss();
                    break;
                }
                case "SETRID":
                {
                    // A value that is not an integer throws NumberFormatException here, before the
                    // preference is written or the dialog is dismissed.
                    prefs.edit().testReceiptId().put(Integer.valueOf(code)).apply();
                    Toast.makeText(getContext(), "Test receipt id set to: "+ code, Toast.LENGTH_LONG).show();
                    dismiss();
                    break;
                }
                case "SCHEME":
                {
                    UrlDispatcher_.getInstance_(getActivity()).dispatchUrl(getActivity(), "fidmarques.staging://"+code.toLowerCase());
                    dismiss();
                    break;
                }
                case "FEEDBACK":
                {
                    // A non-numeric id throws NumberFormatException before the event is posted, so
                    // konamiId is not updated either.
                    EventBus.getDefault().post(new InAppFeedbackEvent(Long.parseLong(code)));
                    // falls through to also keep the id
                }
                case "KONAMI":
                {
                    konamiId = code;
                    break;
                }
            }
            // Every consumed value clears the field and the hint, but the mode stays armed, so
            // under KONAMI each new entry replaces konamiId.
            etCode.setText("");
            etCode.setHint("");
            return true;
        }
        // False means the input was neither a command nor an awaited value.
        return false;
    }

    /**
     * pbLoading is bound only while the view exists, so showLoading and hideLoading must be called
     * between view creation and view destruction.
     */
    public void showLoading()
    {
        pbLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading()
    {
        pbLoading.setVisibility(View.GONE);
    }

    public void testMode()
    {

    }
}
