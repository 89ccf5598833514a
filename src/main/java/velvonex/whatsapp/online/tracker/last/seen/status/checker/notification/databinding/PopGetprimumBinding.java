/*
 * Inflates the premium dialog content, whose only field is its one button; the tests click that
 * button to open the membership screen.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.R;

// Written by hand in the shape of a generated view binding: no view-binding generator runs in this build.
public final class PopGetprimumBinding {

    private final LinearLayout rootView;
    public final Button btnAdd;

    private PopGetprimumBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnAdd = rootView.findViewById(R.id.btn_add);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PopGetprimumBinding inflate(LayoutInflater inflater) {
        // Unattached LinearLayout root; the cast throws if pop_getprimum has another root type.
        return new PopGetprimumBinding((LinearLayout) inflater.inflate(R.layout.pop_getprimum, null, false));
    }
}
