/*
 * Base activity that fetches the shared Globals application object into a field before the usual
 * creation steps run.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseAppCompatActivity extends AppCompatActivity {

    protected Globals globals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cast holds only while Globals is the app's Application class; otherwise it throws
        // ClassCastException.
        globals = (Globals) getApplicationContext();
        super.onCreate(savedInstanceState);
    }
}
