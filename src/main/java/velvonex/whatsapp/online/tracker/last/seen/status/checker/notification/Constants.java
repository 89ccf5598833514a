package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification;

public class Constants {
    public static final String PROFILE = "profile";
    public static final String PROFILE2 = "profile2";
    public static final String ID = "id";
    public static final String TRIAL_TIME = "TRIAL_TIME";
    public static String secrets = "secrets]";
    public static final String IS_MEMBER = "IS_MEMBER";
    public static final String IS_FIRST_LOG = "IS_FIRST_LOG";
}
