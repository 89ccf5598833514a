package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification;

import java.util.Date;

public class ActivityData {
    int id;
    String name;
    String number;
    Date onlineDateTime;
    Date offlineDateTime;
    long onlineDuration;

    public ActivityData(int id, String name, String number, Date onlineDateTime, Date offlineDateTime, long onlineDuration) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.onlineDateTime = onlineDateTime;
        this.offlineDateTime = offlineDateTime;
        this.onlineDuration = onlineDuration;
    }

    public ActivityData(int id, String name, String number, Date onlineDateTime, Date offlineDateTime) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.onlineDateTime = onlineDateTime;
        this.offlineDateTime = offlineDateTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Date getOnlineDateTime() {
        return onlineDateTime;
    }

    public void setOnlineDateTime(Date onlineDateTime) {
        this.onlineDateTime = onlineDateTime;
    }

    public Date getOfflineDateTime() {
        return offlineDateTime;
    }

    public void setOfflineDateTime(Date offlineDateTime) {
        this.offlineDateTime = offlineDateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public long getOnlineDuration() {
        return onlineDuration;
    }

    public void setOnlineDuration(long onlineDuration) {
        this.onlineDuration = onlineDuration;
    }

    @Override
    public String toString() {
        return "ActivityData{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", onlineDateTime=" + onlineDateTime +
                ", offlineDateTime=" + offlineDateTime +
                ", onlineDuration=" + onlineDuration +
                '}';
    }
}
