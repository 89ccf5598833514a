/*
 * Inflates the add-profile dialog content and keeps the name and number inputs and the two buttons
 * as fields. The tests fill both inputs and click btnAdd, or click btnCancle to close without
 * saving.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.R;

// Written by hand in the shape of a generated view binding: no view-binding generator runs in this build.
public final class PopAddProfileBinding {

    private final LinearLayout rootView;
    public final EditText etName;
    public final EditText etNumber;
    public final Button btnAdd;
    public final Button btnCancle;

    /**
     * btnCancle keeps the spelling of its layout id, btn_cancle; renaming one without the other
     * breaks the lookup.
     */
    private PopAddProfileBinding(LinearLayout rootView) {
        this.rootView = rootView;
        etName = rootView.findViewById(R.id.et_name);
        etNumber = rootView.findViewById(R.id.et_number);
        btnAdd = rootView.findViewById(R.id.btn_add);
        btnCancle = rootView.findViewById(R.id.btn_cancle);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PopAddProfileBinding inflate(LayoutInflater inflater) {
        // The root must be a LinearLayout; it is returned unattached so a dialog can take it as
        // content.
        return new PopAddProfileBinding((LinearLayout) inflater.inflate(R.layout.pop_add_profile, null, false));
    }
}
