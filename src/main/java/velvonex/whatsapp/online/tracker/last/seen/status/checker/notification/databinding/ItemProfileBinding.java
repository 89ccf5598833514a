/*
 * Inflates the profile card shown in a filled slot on the main screen and keeps its text views and
 * two clickable frames as fields. These are the name, number, last event time and date,
 * notification label and today's online period. The tests click cvCancel to stop tracking and
 * cvClose to switch notifications.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.R;

// Written by hand in the shape of a generated view binding: no view-binding generator runs in this build.
public final class ItemProfileBinding {

    private final LinearLayout rootView;
    public final TextView tvName;
    public final TextView tvNumber;
    public final TextView tvTime;
    public final TextView tvDate;
    public final TextView tvNotificationStatus;
    public final TextView tvPeriod;
    public final FrameLayout cvCancel;
    public final FrameLayout cvClose;

    /**
     * All eight lookups run once here; an id missing from item_profile leaves that field null.
     */
    private ItemProfileBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tvName = rootView.findViewById(R.id.tv_name);
        tvNumber = rootView.findViewById(R.id.tv_number);
        tvTime = rootView.findViewById(R.id.tv_time);
        tvDate = rootView.findViewById(R.id.tv_date);
        tvNotificationStatus = rootView.findViewById(R.id.tv_notification_status);
        tvPeriod = rootView.findViewById(R.id.tv_period);
        cvCancel = rootView.findViewById(R.id.cv_cancel);
        cvClose = rootView.findViewById(R.id.cv_close);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemProfileBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the card comes back detached and must be added to a container by
        // the caller.
        return new ItemProfileBinding((LinearLayout) inflater.inflate(R.layout.item_profile, null, false));
    }
}
