package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.adapter.ActivityListAdapter;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.databinding.ActivityMainBinding;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.databinding.ItemNewProfileBinding;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.databinding.ItemProfileBinding;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.databinding.PopAddProfileBinding;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.databinding.PopGetprimumBinding;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.db.MyDatabaseHelper;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.model.Activity;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.model.Profile;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.utils.BaseAppCompatActivity;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.utils.Globals;

public class MainActivity extends BaseAppCompatActivity {

    // Request the notification permission
    private final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });
    ActivityMainBinding binding;

    List<ActivityData> activities;
    ActivityListAdapter adapter;
    private MainActivity activity;
    MyDatabaseHelper dbHelper;
    SQLiteDatabase db;
    Dialog dialog;

    public void showAddProfileDialog(Context activity, int slot) {
        PopAddProfileBinding dialogBinding = PopAddProfileBinding.inflate(getLayoutInflater());

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 100);
        dialog.getWindow().setBackgroundDrawable(insetDrawable);
        dialog.setContentView(dialogBinding.getRoot());
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        dialogBinding.btnCancle.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialogBinding.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkValidation()) {
                    MyDatabaseHelper dbHelper = new MyDatabaseHelper(activity);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    long profileId = Profile.saveToDatabase(db, Globals.getText(dialogBinding.etName), Globals.getText(dialogBinding.etNumber));
                    if (!globals.getMembership() && globals.getTrialStartTime() == 0) {
                        globals.setTrialStartTime(Calendar.getInstance().getTimeInMillis());
                    }
                    Profile profile = Profile.getProfileByIdFromDatabase(db, (int) profileId);
                    db.close();
                    Log.e("MainActivity", "getProfileByIdFromDatabase " + profile.toString());
                    if (slot == 1) {
                        globals.setProfile(profile.getId());
                    } else if (slot == 2) {
                        globals.setProfile2(profile.getId());
                    }
                    setupProfile();

                    NotificationScheduler.scheduleNotification(activity);
                    dialog.dismiss();
                }
            }

            private boolean checkValidation() {
                if (Globals.getText(dialogBinding.etName).isEmpty()) {
                    Toast.makeText(activity, "Please enter name", Toast.LENGTH_LONG).show();
                    return false;
                } else if (Globals.getText(dialogBinding.etNumber).isEmpty()) {
                    Toast.makeText(activity, "Please enter number", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
        });
    }

    public void showGetPremiumDialog(Context context) {
        if (dialog == null) {
            PopGetprimumBinding premiumBinding = PopGetprimumBinding.inflate(getLayoutInflater());

            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 100);
            dialog.getWindow().setBackgroundDrawable(insetDrawable);
            dialog.setContentView(premiumBinding.getRoot());
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            premiumBinding.btnAdd.setOnClickListener(view -> {
                startActivity(new Intent(getApplicationContext(), MembershipActivity.class));
                dialog.dismiss();
            });
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void shareDrawable(Context context, int drawableResId, String fileName) {
        try {
            // Convert the drawable resource into a Bitmap
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);

            // Save the bitmap to a file, which the next share overwrites
            File file = new File(context.getExternalFilesDir(null), fileName + ".png");
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            }

            // Get a URI for the file using FileProvider
            Uri fileUri = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), "velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.provider", file);

            // Prepare the share intent
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            shareIntent.setType("image/png");

            // Also add text for sharing alongside the image
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());

            // Start the share intent
            context.startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(context, "error", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void syncSlotWithProfile(LinearLayoutCompat cardView, Profile profile, int slot) {
        if (profile == null) {
            return;
        }
        cardView.removeAllViews();
        ItemProfileBinding profileBinding = ItemProfileBinding.inflate(getLayoutInflater());
        profileBinding.tvName.setText(profile.getName());
        profileBinding.tvNumber.setText(profile.getNumber());
        if (profile.getUpdatedOn() == null) {
            profileBinding.tvTime.setText("-");
            profileBinding.tvDate.setText("(-)");
        } else {
            if (profile.getStatus()) {
                TextViewCompat.setCompoundDrawableTintList(profileBinding.tvTime, ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.online_green)));
                profileBinding.tvTime.setTextColor(ContextCompat.getColor(activity, R.color.online_green));
            } else {
                TextViewCompat.setCompoundDrawableTintList(profileBinding.tvTime, ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.offline_red)));
                profileBinding.tvTime.setTextColor(ContextCompat.getColor(activity, R.color.offline_red));
            }
            profileBinding.tvTime.setText(Globals.getTimeText(profile.getUpdatedOn()));
            profileBinding.tvDate.setText(MessageFormat.format("({0})", Globals.getDateText(profile.getUpdatedOn())));
        }
        // Check if notifications are enabled
        if (profile.getNotificationEnabled()) {
            // Notifications are enabled
            profileBinding.tvNotificationStatus.setText(getText(R.string.close));
        } else {
            // Notifications are disabled
            profileBinding.tvNotificationStatus.setText(getText(R.string.open));
        }
        long totalDuration = Activity.getTotalSessionDurationForProfile(db, profile.getId());
        profileBinding.tvPeriod.setText(MessageFormat.format("- Online period Today: {0} min.", Globals.convertMillisecondsToMinutes(totalDuration)));
        profileBinding.tvPeriod.setSelected(true);

        profileBinding.cvCancel.setOnClickListener(view -> {
            if (!globals.getMembership() && globals.getTrialStartTime() != 0 && NotificationScheduler.is24HoursOver(new Date(globals.getTrialStartTime()))) {
                showGetPremiumDialog(activity);
            } else {
                Profile storedProfile = Profile.getProfileByIdFromDatabase(db, profile.getId());
                if (storedProfile.getCancelRequestTime() == null) {
                    Globals.displayAlert(activity, "VelvoNex", MessageFormat.format("WARNING: You must wait {0} hour to turn off the number tracing. After {1} hour, you can remove the number and track the new number.", 1, 1), profile.getId());
                } else if (!is1HourOver(storedProfile.getCancelRequestTime())) {
                    Globals.displayInfoAlert(activity, "VelvoNex", MessageFormat.format("WARNING: You must wait {0} min to turn off the number tracing. After {1} min, you can remove the number and track the new number.", getRemainingMinutesForOneHour(storedProfile.getCancelRequestTime()), getRemainingMinutesForOneHour(storedProfile.getCancelRequestTime())), profile.getId());
                } else {
                    ItemNewProfileBinding newBinding = ItemNewProfileBinding.inflate(getLayoutInflater());
                    cardView.removeAllViews();
                    // Add the new item view to the parent layout
                    cardView.addView(newBinding.getRoot(),
                            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                            LinearLayoutCompat.LayoutParams.MATCH_PARENT);
                    Profile.deleteById(db, storedProfile.getId());
                    Activity.deleteByProfileId(db, storedProfile.getId());
                    populateRecycleView();
                    if (slot == 1) {
                        globals.setProfile(-1);
                    } else if (slot == 2) {
                        globals.setProfile2(-1);
                    }
                    setupProfile();
                }
            }
        });
        profileBinding.cvClose.setOnClickListener(view -> {
            if (!globals.getMembership() && globals.getTrialStartTime() != 0 && NotificationScheduler.is24HoursOver(new Date(globals.getTrialStartTime()))) {
                showGetPremiumDialog(activity);
            } else {
                boolean isEnabled = !Profile.getProfileByIdFromDatabase(db, profile.getId()).getNotificationEnabled();
                Profile.setNotificationEnable(db, isEnabled, profile.getId());

                if (isEnabled) {
                    profileBinding.tvNotificationStatus.setText(getText(R.string.close));
                } else {
                    profileBinding.tvNotificationStatus.setText(getText(R.string.open));
                }
            }
        });
        cardView.addView(profileBinding.getRoot(),
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.MATCH_PARENT);


    }

    private boolean is1HourOver(Date requestTime) {
        Calendar requestCalendar = Calendar.getInstance();
        requestCalendar.setTime(requestTime);
        requestCalendar.add(Calendar.HOUR, 1);

        Calendar currentCalendar = Calendar.getInstance();
        return currentCalendar.after(requestCalendar);
    }

    private int getRemainingMinutesForOneHour(Date requestTime) {
        Calendar requestCalendar = Calendar.getInstance();
        requestCalendar.setTime(requestTime);
        requestCalendar.add(Calendar.HOUR, 1);

        Calendar currentCalendar = Calendar.getInstance();
        long differenceInMillis = requestCalendar.getTimeInMillis() - currentCalendar.getTimeInMillis();

        // Convert milliseconds to minutes
        long differenceInMinutes = differenceInMillis / (1000 * 60);

        return (int) differenceInMinutes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
        checkNotificationPermission();
        setupSetting();
        setupProfile();
        setupRecycleView();
        loadDataAfterDelay();
        setClickListener();
    }

    private void setupSetting() {
        binding.ivSettings.setOnClickListener(view -> {
            showMenu(binding.ivSettings);
        });
    }

    public void showMenu(View view) {

        PopupMenu popupMenu = new PopupMenu(activity, view);

        popupMenu.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();

            if (id == R.id.nav_share) {
                shareDrawable(activity, R.drawable.app_banner, "Share");
                return true;
            } else if (id == R.id.nav_privacy_policy) {
                startActivity(new Intent(this, PrivacyPolicy.class));
                return true;
            } else if (id == R.id.nav_rate_us) {
                openLink(getString(R.string.rate_us_url));
            }

            return true;
        });
        popupMenu.inflate(R.menu.menu_setting);
        popupMenu.show();

    }

    public void openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        startActivity(intent);
    }

    private void init() {
        activity = this;
        dbHelper = new MyDatabaseHelper(activity);
        db = dbHelper.getWritableDatabase();

    }

    private void checkNotificationPermission() {
        // Request notification permission for Android 13+ (API level 33)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            boolean hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            } else {
                notificationPermissionLauncher.launch("notification");
            }
        }
    }

    private void setupProfile() {

        Profile profile = Profile.getProfileByIdFromDatabase(db, globals.getProfile());
        syncSlotWithProfile(binding.profile1, profile, 1);
        if (profile == null) {
            binding.profile1.setOnClickListener(view -> {
                if (!globals.getMembership() && globals.getTrialStartTime() != 0) {
                    showGetPremiumDialog(activity);
                } else {
                    showAddProfileDialog(activity, 1);
                }
            });
        } else {
            binding.profile1.setOnClickListener(null);
        }

        Profile profile2 = Profile.getProfileByIdFromDatabase(db, globals.getProfile2());
        syncSlotWithProfile(binding.profile2, profile2, 2);
        if (profile2 == null) {
            binding.profile2.setOnClickListener(view -> {
                if (!globals.getMembership() && globals.getTrialStartTime() != 0) {
                    showGetPremiumDialog(activity);
                } else {
                    showAddProfileDialog(activity, 2);
                }
            });
        } else {
            binding.profile2.setOnClickListener(null);
        }

    }

    private void setClickListener() {
        binding.btnPremium.setOnClickListener(view -> {
            showGetPremiumDialog(activity);
        });
    }

    private void loadDataAfterDelay() {
        binding.tvLoader.setVisibility(View.VISIBLE);
        binding.rvList.setVisibility(View.GONE);

        new Handler().postDelayed(() -> {
            populateRecycleView();
        }, 1000);
    }

    private void populateRecycleView() {
        binding.tvLoader.setVisibility(View.GONE);
        binding.rvList.setVisibility(View.VISIBLE);
        activities.clear();
        activities.addAll(Activity.getSessionDataWithProfileInfo(db));
        adapter.submitList(activities);
    }

    private void setupRecycleView() {
        activities = new ArrayList<>();
        adapter = new ActivityListAdapter();
        binding.rvList.setAdapter(adapter);
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter.submitList(activities);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (globals.getMembership()) {
            binding.btnPremium.setVisibility(View.GONE);
        } else {
            binding.btnPremium.setVisibility(View.VISIBLE);
        }
        if (!globals.getMembership() && globals.getTrialStartTime() != 0 && NotificationScheduler.is24HoursOver(new Date(globals.getTrialStartTime()))) {
            showGetPremiumDialog(activity);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        setupProfile();
        populateRecycleView();
        Log.e("MA", "onMessageEvent");
    }
}
