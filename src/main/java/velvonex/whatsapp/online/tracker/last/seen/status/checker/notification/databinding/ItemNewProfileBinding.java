/*
 * Wraps the item_new_profile layout, whose root is itself a single TextView, so there are no child
 * fields, only getRoot.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.databinding;

import android.view.LayoutInflater;
import android.widget.TextView;

import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.R;

// Written by hand in the shape of a generated view binding: no view-binding generator runs in this build.
public final class ItemNewProfileBinding {

    private final TextView rootView;

    private ItemNewProfileBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public TextView getRoot() {
        return rootView;
    }

    public static ItemNewProfileBinding inflate(LayoutInflater inflater) {
        // The cast fails with ClassCastException unless the layout's root is a TextView.
        return new ItemNewProfileBinding((TextView) inflater.inflate(R.layout.item_new_profile, null, false));
    }
}
