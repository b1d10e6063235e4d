// Stand-in for EasyPermissions 2.x (pub.devrel.easypermissions), written from the app's calls.
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/** Asks the user to open this app's system settings page to grant a refused permission. */
public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Fragment host;
    private final String rationale;
    private final String positiveButton;
    private final String negativeButton;

    private AppSettingsDialog(Builder builder) {
        this.host = builder.host;
        this.rationale = builder.rationale;
        this.positiveButton = builder.positiveButton;
        this.negativeButton = builder.negativeButton;
    }

    public void show() {
        if (host.getActivity() == null) {
            return;
        }
        // The title is fixed and the rationale has no default in this stub, so an unset rationale
        // shows no message; EasyPermissions' builder has setTitle and falls back to its own title
        // and rationale texts.
        new AlertDialog.Builder(host.getActivity())
                .setTitle("需要权限")
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", host.getActivity().getPackageName(), null));
                        host.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(negativeButton, null)
                .show();
    }

    public static class Builder {
        private final Fragment host;
        private String rationale;
        private String positiveButton;
        private String negativeButton;

        public Builder(Fragment host) {
            this.host = host;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.negativeButton = text;
            return this;
        }

        public AppSettingsDialog build() {
            if (positiveButton == null) {
                positiveButton = host.getString(android.R.string.ok);
            }
            if (negativeButton == null) {
                negativeButton = host.getString(android.R.string.cancel);
            }
            return new AppSettingsDialog(this);
        }
    }
}
