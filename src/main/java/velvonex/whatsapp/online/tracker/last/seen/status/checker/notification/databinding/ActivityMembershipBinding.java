/*
 * Inflates the membership screen and keeps its three plan frames, the three amount labels and the
 * close button as fields, all looked up once at construction. An instance comes only from inflate,
 * and getRoot is the view to display.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.R;

// Written by hand in the shape of a generated view binding: no view-binding generator runs in this build.
public final class ActivityMembershipBinding {

    private final LinearLayout rootView;
    public final FrameLayout flPlan1;
    public final FrameLayout flPlan2;
    public final FrameLayout flPlan3;
    public final TextView tv3MonthAmount;
    public final TextView tv1WeeklyAmount;
    public final TextView tv1MonthlyAmount;
    public final Button ivClose;

    /**
     * Ids absent from activity_membership leave the matching field null rather than failing here.
     */
    private ActivityMembershipBinding(LinearLayout rootView) {
        this.rootView = rootView;
        flPlan1 = rootView.findViewById(R.id.fl_plan_1);
        flPlan2 = rootView.findViewById(R.id.fl_plan_2);
        flPlan3 = rootView.findViewById(R.id.fl_plan_3);
        tv3MonthAmount = rootView.findViewById(R.id.tv3MonthAmount);
        tv1WeeklyAmount = rootView.findViewById(R.id.tv1WeeklyAmount);
        tv1MonthlyAmount = rootView.findViewById(R.id.tv1MonthlyAmount);
        ivClose = rootView.findViewById(R.id.iv_close);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMembershipBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so root layout parameters from the file are not applied; the
        // root must be a LinearLayout or the cast throws.
        return new ActivityMembershipBinding((LinearLayout) inflater.inflate(R.layout.activity_membership, null, false));
    }
}
