/*
 * Shows stored activity records as a scrolling list, one item_activity row per record, with name,
 * number, online and offline clock times and the online duration. submitList swaps in the backing
 * list and asks for a full rebind. onCreateViewHolder inflates a row, and its ViewHolder caches
 * the five text views. onBindViewHolder then fills them for one position, using the static
 * formatters in Globals.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.ActivityData;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.R;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.utils.Globals;

public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until the first submitList.
     */
    private List<ActivityData> activities = new ArrayList<>();

    // MainActivity hands the same list in again after changing it, so the rows are always rebound.
    public void submitList(List<ActivityData> list) {
        // Holds the caller's list itself rather than a copy, so the caller's later edits show on
        // the next rebind; a null list would make getItemCount throw.
        activities = list;
        // No per-item change is known, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ActivityData data = activities.get(position);
        holder.tvName.setText(data.getName());
        holder.tvNumber.setText(data.getNumber());
        holder.tvOnlineTime.setText(Globals.getTimeText(data.getOnlineDateTime()));
        holder.tvOfflineTime.setText(Globals.getTimeText(data.getOfflineDateTime()));
        // Whole minutes, rounded down: a duration of 299999 ms gives 4 and shows "4 min", and
        // MessageFormat adds locale grouping to large counts such as 1,234.
        holder.tvDuration.setText(MessageFormat.format("{0} min", Globals.convertMillisecondsToMinutes(data.getOnlineDuration())));
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    /**
     * Looks each text view up once per inflated row, so binding only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvNumber;
        final TextView tvOnlineTime;
        final TextView tvOfflineTime;
        final TextView tvDuration;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvOnlineTime = itemView.findViewById(R.id.tv_online_time);
            tvOfflineTime = itemView.findViewById(R.id.tv_offline_time);
            tvDuration = itemView.findViewById(R.id.tv_duration);
        }
    }
}
