/*
 * Listens to every notification the system posts and picks out those from apps the user has
 * blocked, so they can be stored and aggregated. A notification is only considered when the API
 * level is at least 18 and both notification access and the quiet setting are on. Notifications
 * from this app, from "android" and from system packages are ignored. Ongoing or non-clearable
 * ones are removed from the in-memory map and the database instead of being stored. Clearable
 * notifications from blocked packages go to NotificationPostTask on another thread, which relies
 * on buildInfo and extractTexts to turn a StatusBarNotification into a NotificationInfo. The
 * static notificationMap is shared with findNotification and removeNotification.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification.aggregation;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.ralrobex.battery.speed.booster.security.memory.appsmanager.AppsManagerHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

@SuppressLint({"NewApi"})
public class NotificationMonitorService extends NotificationListenerService {
    // Keys come from NotificationUtils.buildNotificationKey of package and id. The map is null
    // until onCreate runs, so every reader checks for null first.
    public static Map notificationMap;

    // Below API 21 the package, tag and id form of cancelNotification is used; from API 21 the
    // single key form is used.
    static void cancelPostedNotification(NotificationMonitorService service, String packageName, String tag, int id, String key) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            service.cancelNotification(packageName, tag, id);
        } else {
            service.cancelNotification(key);
        }
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        // A new synchronized map replaces any previous one each time the service is created, so
        // entries do not survive a restart of the service.
        notificationMap = Collections.synchronizedMap(new HashMap());
    }

    @Override
    // android.service.notification.NotificationListenerService
    public void onNotificationPosted(StatusBarNotification notification) {
        try {
            if (notification != null) {
                // The check runs on every post, so turning either setting off stops interception
                // without restarting the service.
                boolean accessEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && NotificationUtils.isNotificationAccessEnabled(getApplicationContext()) && NotificationUtils.isQuietNotificationsEnabled(getApplicationContext());
                if (accessEnabled) {
                    Context context = getApplicationContext();
                    String pkgName = notification.getPackageName();
                    boolean doPost = false;
                    // Only third-party packages other than this one can be intercepted.
                    boolean interceptable = (TextUtils.equals(pkgName, context.getPackageName()) || TextUtils.equals("android", pkgName) || isSystemApp(context, pkgName)) ? false : true;
                    if (interceptable) {
                        boolean isPersistent;
                        if (!notification.isOngoing() && notification.isClearable()) {
                            isPersistent = false;
                        } else {
                            // Ongoing or non-clearable notifications are dropped from the stored list
                            String notificationKey = NotificationUtils.buildNotificationKey(notification.getPackageName(), notification.getId());
                            // Both the map entry and the database row are dropped only when the
                            // map exists. The update broadcast goes out only if a row was actually
                            // deleted.
                            if (notificationMap != null) {
                                NotificationInfo oldNotification = (NotificationInfo) notificationMap.get(notificationKey);
                                if (oldNotification != null) {
                                    notificationMap.remove(notificationKey);
                                }
                                int id = notification.getId();
                                boolean isDelete = NotificationQueries.deleteNotification(context, pkgName, id);
                                if (isDelete) {
                                    NotificationUtils.sendUpdateBroadcast(this);
                                }
                            }
                            isPersistent = true;
                        }
                        // A notification is handed on only if it is clearable, not ongoing, and
                        // its package is marked as blocked.
                        if (!isPersistent && AppsManagerHelper.isNotificationBlocked(context, pkgName)) {
                            doPost = true;
                        }
                    }
                    if (doPost) {
                        // Each qualifying notification is handed to a newly created cached thread
                        // pool.
                        Executors.newCachedThreadPool().execute(new NotificationPostTask(this, notification));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    // The post time must match too. For example, an entry stored with postTime 1000 is not
    // returned for a lookup with 2000, even when the package and id are the same.
    public static NotificationInfo findNotification(String pkgName, int id, long postTime) {
        if (notificationMap == null || notificationMap.isEmpty()) {
            return null;
        }
        String key = NotificationUtils.buildNotificationKey(pkgName, id);
        NotificationInfo notification = (NotificationInfo) notificationMap.get(key);
        if (notification == null || notification.postTime != postTime) {
            return null;
        }
        return notification;
    }

    public static void removeNotification(String key) {
        // A null map, an empty map or an empty key makes this a no-op.
        if (notificationMap == null || notificationMap.isEmpty() || TextUtils.isEmpty(key)) {
            return;
        }
        notificationMap.remove(key);
    }

    @Override
    // android.service.notification.NotificationListenerService
    public void onNotificationRemoved(StatusBarNotification notification) {
    }

    // An unknown package counts as not a system app.
    private static boolean isSystemApp(Context context, String packageName) {
        boolean isSystemApp = false;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // Any non-zero FLAG_SYSTEM bit marks the package as a system app; a
            // NameNotFoundException leaves the result false.
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                isSystemApp = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isSystemApp;
    }

    // Title and text come from the "android.title" and "android.text" extras. When getString
    // yields nothing, a SpannableString value is converted instead. If both stay empty, the texts
    // are read from contentView, and the method returns null when that read fails or finds none.
    static NotificationInfo buildInfo(StatusBarNotification notification) {
        String title = null;
        String txt = null;
        NotificationInfo info = new NotificationInfo();
        try {
            title = notification.getNotification().extras.getString(Notification.EXTRA_TITLE);
            if (TextUtils.isEmpty(title)) {
                Object titleValue = notification.getNotification().extras.get(Notification.EXTRA_TITLE);
                if (titleValue instanceof SpannableString) {
                    title = titleValue.toString();
                }
            }
        } catch (Exception e) {
        }
        try {
            txt = notification.getNotification().extras.getString(Notification.EXTRA_TEXT);
            if (TextUtils.isEmpty(txt)) {
                Object textValue = notification.getNotification().extras.get(Notification.EXTRA_TEXT);
                if (textValue instanceof SpannableString) {
                    txt = textValue.toString();
                }
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(txt)) {
            List<String> txts = extractTexts(notification.getNotification());
            if (txts == null || txts.isEmpty()) {
                return null;
            }
            // With texts such as "Sale" and "50% off", the title becomes "Sale" and the
            // description "50% off". With a single text, only the title is set and the description
            // keeps its empty value.
            String firstText = txts.get(0);
            if (txts.size() > 1) {
                String text = txts.get(1);
                if (text == null) {
                    text = String.valueOf(notification.getNotification().tickerText);
                }
                txt = text;
            }
            title = firstText;
        }
        // getKey exists only from API 20, so key stays unset on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            info.key = notification.getKey();
        }
        info.notificationId = notification.getId();
        info.packageName = notification.getPackageName();
        info.postTime = notification.getPostTime();
        info.description = txt;
        info.title = title;
        info.statusBarNotification = notification;
        info.tag = notification.getTag();
        info.contentIntent = notification.getNotification().contentIntent;
        try {
            // The post time is formatted as 24-hour HH:mm in the default time zone; for example, a
            // post at 2:05 pm gives "14:05".
            info.timeText = DateFormat.format("HH:mm", new Date(notification.getPostTime())).toString();
        } catch (Exception e) {
        }
        return info;
    }

    // Reads the texts set through setText actions of the notification's RemoteViews
    private static List extractTexts(Notification notification) {
        // A null contentView yields null, which buildInfo treats as having no text.
        RemoteViews views = notification.contentView;
        if (views == null) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        try {
            // The RemoteViews action list sits in a private field, so it is read by reflection; a
            // failure there ends up in the catch below and returns null.
            Field field = views.getClass().getDeclaredField("mActions");
            field.setAccessible(true);
            Iterator it = ((List) field.get(views)).iterator();
            while (it.hasNext()) {
                Parcelable action = (Parcelable) it.next();
                Parcel parcel = Parcel.obtain();
                action.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                // Each action is written to a parcel and read back by hand. Only when the first
                // int is 2 are the next fields read as an int, a method name and, for setText, a
                // further int and then a CharSequence.
                if (parcel.readInt() == 2) {
                    parcel.readInt();
                    String methodName = parcel.readString();
                    if (methodName != null) {
                        if (methodName.equals("setText")) {
                            parcel.readInt();
                            String text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel).toString().trim();
                            // The texts are trimmed and de-duplicated while keeping their order,
                            // so a repeated title counts once.
                            if (!texts.contains(text)) {
                                texts.add(text);
                            }
                        }
                    }
                }
                parcel.recycle();
            }
            return texts;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
