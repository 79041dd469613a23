/*
 * Shows which version is available and links to it. The version number comes from the launching
 * intent's "versionInfo" extra, and the button hands that version's url to the system.
 */
package com.telmenix.ear_view.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.telmenix.ear_view.R;

import unnamed.UpdateVersionInfoModel;

/** Tells of a newer version and opens its link. */
public final class UpdateActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_update);
        // The launching intent must carry a "versionInfo" extra of this type, because both the
        // text and the button's link read it.
        UpdateVersionInfoModel versionInfo = (UpdateVersionInfoModel) getIntent().getSerializableExtra("versionInfo");
        ((TextView) findViewById(R.id.versionText)).setText("Version " + versionInfo.version + " is available");
        Button updateButton = findViewById(R.id.updateButton);
        // ACTION_VIEW on the parsed url lets the system choose an app that can open the link.
        updateButton.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.url))));
    }
}
