/*
 * Scans a KidsProfile's sound-enabled reminders and its undone chores that have reminders on,
 * turns each item isDue accepts into a DueReminder, sorts them and fires only the first. Each
 * public entry point runs on the main thread and re-posts itself through a main-looper Handler
 * when called from another thread, so notifying and the prefs writes are only changed there. The
 * prefs entry that isDue reads is the same one the firing step writes.
 */
package app.kids;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.welrorix.agent.MdmApplication;

import app.alert.AlarmRingtonePlayer;

import handlers.MainThreadCall;

import tasks.MainThreadTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Будильники напоминаний. checkDueReminders сверяет напоминания и дела
 *  с текущим временем; на срабатывании включает звук на 30с и запускает
 *  KidsReminderActivity. Защита от повторов — SharedPreferences с датой
 *  "yyyy-MM-dd" на каждый id + флаг [notifying], не допускающий второго
 *  срабатывания, пока не вызван {@link #dismiss}. */
public final class KidsReminderScheduler {
    private static final ReservedMarkerThree Companion = new ReservedMarkerThree();
    public final MdmApplication context;
    public final SharedPreferences prefs;
    public final AlarmRingtonePlayer ring;
    /**
     * While this is true, checkDueReminders returns at once; only dismiss sets it back to false.
     */
    public volatile boolean notifying = false;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public KidsReminderScheduler(MdmApplication context, AlarmRingtonePlayer ring) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(ring, "ring");
        this.context = context;
        this.ring = ring;
        // The private preferences file kids_reminders maps each reminder or chore id to the
        // yyyy-MM-dd date it last fired.
        this.prefs = context.getSharedPreferences("kids_reminders", 0);
    }

    /**
     * Снимает флаг notifying и останавливает звук, чтобы следующая
     * проверка могла сработать снова. Вызов с другого потока
     * переносится на главный.
     */
    public final void dismiss() {
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            // Posts a task to the main-looper handler instead of changing the flag or the player
            // from this thread.
            this.handler.post(new MainThreadTask(5, this));
        } else {
            this.notifying = false;
            this.ring.stopAlarm();
        }
    }

    public final void checkDueReminders(KidsProfile list) {
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            // Posts the check, with its profile, to the main thread and returns; the scan below
            // only runs there.
            this.handler.post(new MainThreadCall(8, this, list));
            return;
        }
        // A null profile, or an alarm still waiting for dismiss, ends the check with no effect.
        if (this.notifying || list == null) {
            return;
        }
        Calendar instance = Calendar.getInstance();
        // Minutes since midnight, e.g. 18:05 gives 18*60+5 = 1085, compared with each item's
        // trigger minute.
        int minute = (instance.get(11) * 60) + instance.get(12);
        String today = formatDate(instance);
        ArrayList due = new ArrayList();
        for (KidsReminder r : (List<KidsReminder>) list.reminders) {
            // Reminders need sound on and a non-null soundMin, and their id is used unchanged as
            // the prefs key.
            if (r.sound) {
                Integer time = r.soundMin;
                if ((time == null ? null : Integer.valueOf(time.intValue())) != null) {
                    int triggerMin = Integer.valueOf(time.intValue()).intValue();
                    if (isDue(r.id, triggerMin, r.createdAtMs, instance, minute, today)) {
                        due.add(new DueReminder(triggerMin, r.id, "Напоминание", r.text));
                    }
                }
            }
        }
        for (KidsChore c : (List<KidsChore>) list.chores) {
            if (!c.done && c.remind) {
                Integer time2 = c.remindMin;
                if ((time2 == null ? null : Integer.valueOf(time2.intValue())) != null) {
                    int triggerMin2 = Integer.valueOf(time2.intValue()).intValue();
                    // The chore- prefix keeps a chore and a reminder that share an id under
                    // separate fired-today entries.
                    String choreId = "chore-".concat(c.id);
                    if (isDue(choreId, triggerMin2, c.createdAtMs, instance, minute, today)) {
                        due.add(new DueReminder(triggerMin2, choreId, "Не забудь", c.title));
                    }
                }
            }
        }
        // Only the first item after sorting fires. The others remain unmarked for today, so a
        // later check after dismiss can still fire them.
        List<DueReminder> x0 = CollectionsKt.sortedWith(due, new SortComparator(5));
        DueReminder reminder2 = (DueReminder) CollectionsKt.firstOrNull(x0);
        if (reminder2 != null) {
            String id = reminder2.id;
            Calendar now = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(now, "getInstance(...)");
            String today2 = formatDate(now);
            SharedPreferences prefs = this.prefs;
            String string = prefs.getString(id, null);
            // Second guard against firing one id twice on a date, reading the same key isDue
            // checked.
            if (!Intrinsics.areEqual(string, today2)) {
                // The date is recorded before the alarm starts, so later checks today skip this id
                // however the alert ends.
                prefs.edit().putString(id, today2).apply();
                // Set before playing, so any check posted meanwhile returns early until dismiss.
                notifying = true;
                ring.playAlarm(30_000L);
                Intent intent = new Intent().setClassName(this.context, "com.welrorix.agent.kids.KidsReminderActivity");
                intent.addFlags(268435456)
                        .putExtra("headline", reminder2.headline)
                        .putExtra("body", reminder2.body);
                this.context.startActivity(intent);
            }
        }
    }

    /**
     * Returns true only when the id has no entry for today's date and the current minute has
     * reached timeMin, with the same-day creation rule below applied last.
     */
    public final boolean isDue(String id, int timeMin, long createdAtMs, Calendar now, int nowMin, String today) {
        String lastFired = this.prefs.getString(id, null);
        if (Intrinsics.areEqual(lastFired, today)) {
            return false;
        }
        // Example: timeMin 1080 (18:00) with nowMin 1079 returns false; from 1080 onward the check
        // continues.
        if (nowMin < timeMin) {
            return false;
        }
        // Если напоминание создано сегодня уже после своего момента — не
        // срабатываем ретроактивно (например, создано в 18:01 на 18:00).
        if (createdAtMs > 0L) {
            Calendar createdCal = Calendar.getInstance();
            createdCal.setTimeInMillis(createdAtMs);
            // Same year and same day of year means the item was created today; creation on an
            // earlier day never blocks it.
            if (createdCal.get(1) == now.get(1) && createdCal.get(6) == now.get(6)) {
                int createdMin = (createdCal.get(11) * 60) + createdCal.get(12);
                // Equal minutes still fire: an item created at 18:00 for 18:00 passes.
                if (createdMin > timeMin) return false;
            }
        }
        return true;
    }

    /**
     * Builds the yyyy-MM-dd key used in prefs, adding 1 because Calendar months start at 0, so
     * month index 2 is written as 03.
     */
    public static String formatDate(Calendar calendar) {
        Object[] objArr = new Object[3];
        objArr[0] = Integer.valueOf(calendar.get(1));
        objArr[1] = Integer.valueOf(calendar.get(2) + 1);
        objArr[2] = Integer.valueOf(calendar.get(5));
        String updatedAt = String.format("%04d-%02d-%02d", Arrays.copyOf(objArr, 3));
        return updatedAt;
    }
}
