/*
 * Inflates the main screen layout and keeps its root plus six child views, each found once by id,
 * so the main activity can use them as plain fields. The constructor is private, so callers get an
 * instance only through inflate and then show getRoot.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.R;

// Written by hand in the shape of a generated view binding: no view-binding generator runs in this build.
public final class ActivityMainBinding {

    private final LinearLayout rootView;
    public final Button ivSettings;
    public final LinearLayoutCompat profile1;
    public final LinearLayoutCompat profile2;
    public final Button btnPremium;
    public final TextView tvLoader;
    public final RecyclerView rvList;

    /**
     * Each lookup searches below the root; an id missing from the layout leaves its field null.
     */
    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivSettings = rootView.findViewById(R.id.iv_settings);
        profile1 = rootView.findViewById(R.id.profile1);
        profile2 = rootView.findViewById(R.id.profile2);
        btnPremium = rootView.findViewById(R.id.btn_premium);
        tvLoader = rootView.findViewById(R.id.tv_loader);
        rvList = rootView.findViewById(R.id.rv_list);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the layout's own root comes back unattached; the
        // cast requires that root to be a LinearLayout, else ClassCastException.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
