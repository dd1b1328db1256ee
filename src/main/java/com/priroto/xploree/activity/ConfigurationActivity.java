/*
 * Shows the stored server addresses and two debug switches from EditableConfigurations in editable
 * fields, and writes them back on Save. onCreate binds the views, fills them through
 * showConfiguration, then wires three buttons. Save checks the fields and stores them. Reset
 * restores the build defaults in storage and refills the fields from there. The JSON button opens
 * JsonViewerDebugActivity. The fields are only a copy: nothing is stored until Save passes its
 * check.
 */
package com.priroto.xploree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.priroto.xploree.R;
import com.priroto.xploree.utils.EditableConfigurations;

/**
 * The hidden configuration screen (six taps on the Help heading and the password): the servers
 * the app talks to, the password switch, the inspector, and the bundled JSON files' viewer.
 */
public class ConfigurationActivity extends BaseAppCompatActivity {

    /**
     * Five address fields, kept in the same order as the getters in showConfiguration and the
     * setters in saveConfiguration.
     */
    private EditText discoveryUrlView;
    private EditText authUrlView;
    private EditText miscUrlView;
    private EditText addonsUrlView;
    private EditText filesInfoUrlView;
    private CheckBox passwordDisabledView;
    private CheckBox inspectorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration);
        discoveryUrlView = findViewById(R.id.config_discovery_url);
        authUrlView = findViewById(R.id.config_auth_url);
        miscUrlView = findViewById(R.id.config_misc_url);
        addonsUrlView = findViewById(R.id.config_addons_url);
        filesInfoUrlView = findViewById(R.id.config_files_info_url);
        passwordDisabledView = findViewById(R.id.config_password_disabled);
        inspectorView = findViewById(R.id.config_inspector);
        // Filled before the listeners are set, so the screen opens with the stored values.
        showConfiguration();

        findViewById(R.id.config_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveConfiguration();
            }
        });
        findViewById(R.id.config_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset writes the defaults to storage first; showConfiguration then reads them
                // back, so the fields match what is stored.
                EditableConfigurations.resetEditConfigToBuildConfig(ConfigurationActivity.this);
                showConfiguration();
            }
        });
        findViewById(R.id.config_json_viewer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ConfigurationActivity.this, JsonViewerDebugActivity.class));
            }
        });
    }

    /**
     * Reads every value fresh from EditableConfigurations, overwriting anything typed but not yet
     * saved.
     */
    private void showConfiguration() {
        discoveryUrlView.setText(EditableConfigurations.getDiscoveryServerUrl(this));
        authUrlView.setText(EditableConfigurations.getAuthServerUrl(this));
        miscUrlView.setText(EditableConfigurations.getMiscServerUrl(this));
        addonsUrlView.setText(EditableConfigurations.getCdnAtpUrl(this));
        filesInfoUrlView.setText(EditableConfigurations.getXploreeFilesInfoUrl(this));
        passwordDisabledView.setChecked(EditableConfigurations.isPasswordDisabled(this));
        inspectorView.setChecked(EditableConfigurations.isInspectorEnabled(this));
    }

    /** Saves nothing while a server address is empty. */
    private void saveConfiguration() {
        // All five fields are checked before any setter runs, so one empty field leaves every
        // stored value unchanged, the checkboxes included.
        EditText[] urlViews = {discoveryUrlView, authUrlView, miscUrlView, addonsUrlView, filesInfoUrlView};
        for (EditText urlView : urlViews) {
            // Whitespace-only text counts as empty, and only the first empty field in this order
            // gets the error: with auth and misc both blank, only auth is marked.
            if (TextUtils.isEmpty(urlView.getText().toString().trim())) {
                urlView.setError(getString(R.string.config_empty_url));
                return;
            }
        }
        // Addresses are stored trimmed, matching the text the emptiness check looked at.
        EditableConfigurations.setDiscoveryServerUrl(this, text(discoveryUrlView));
        EditableConfigurations.setAuthServerUrl(this, text(authUrlView));
        EditableConfigurations.setMiscServerUrl(this, text(miscUrlView));
        EditableConfigurations.setCdnAtpUrl(this, text(addonsUrlView));
        EditableConfigurations.setXploreeFilesInfoUrl(this, text(filesInfoUrlView));
        EditableConfigurations.setDisablePassword(this, passwordDisabledView.isChecked());
        EditableConfigurations.setInspector(this, inspectorView.isChecked());
        Toast.makeText(this, R.string.config_saved, Toast.LENGTH_SHORT).show();
    }

    /**
     * Used for the stored values, so surrounding whitespace is dropped just as in the emptiness
     * check.
     */
    private static String text(EditText view) {
        return view.getText().toString().trim();
    }
}
