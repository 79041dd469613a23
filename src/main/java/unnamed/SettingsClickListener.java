/*
 * Starts the settings screen that kind selects, using an intent with only an action; the dialog
 * and the button pressed are not consulted.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.telmenix.ear_view.WelcomeActivity;

/**
 * A dialog's "Settings" button: 0 speech settings, 2 notification policy access, 3 Do Not Disturb, 4 airplane mode.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final WelcomeActivity activity;
    public final int kind;

    public SettingsClickListener(WelcomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String action;
        switch (this.kind) {
            case 0:
                action = "com.android.settings.TTS_SETTINGS";
                break;
            case 2:
                action = Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS;
                break;
            case 3:
                action = "android.settings.ZEN_MODE_SETTINGS";
                break;
            // Every kind other than 0, 2 and 3 lands here, so both 1 and 4 open airplane mode
            // settings.
            default:
                action = Settings.ACTION_AIRPLANE_MODE_SETTINGS;
                break;
        }
        // The intent carries no extras or flags, and the activity itself starts it.
        this.activity.startActivity(new Intent(action));
    }
}
