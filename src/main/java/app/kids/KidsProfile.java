/*
 * Holds one child profile: three flags, a coin count and seven lists. The constructor only stores
 * what it is given.
 */
package app.kids;

import java.util.List;

/**
 * Профиль ребёнка from the family server. Its JSON keys are the field names, the same keys that
 * CompanionGuardService reads from the stored profile_json.
 */
public final class KidsProfile {
    public final boolean appsBlocked;
    public final boolean lessonsLock;
    public final boolean lessonsDayOff;
    public final int coins;
    /**
     * The lists are kept as the caller passed them, not copied. A later change to one shows
     * through this profile, and none is checked for null.
     */
    public final List<KidsApp> allowedApps;
    public final List<KidsReminder> reminders;
    public final List<KidsChore> chores;
    /**
     * Each KidsLesson gives its start in minutes from midnight, which KidsHomeViews.minutesUntil
     * turns into minutes remaining.
     */
    public final List<KidsLesson> lessons;
    public final List<KidsGame> games;
    public final List<KidsContact> contacts;
    public final List<KidsShopItem> shop;

    public KidsProfile(boolean appsBlocked, boolean lessonsLock, boolean lessonsDayOff, int coins, List<KidsApp> allowedApps, List<KidsReminder> reminders, List<KidsChore> chores, List<KidsLesson> lessons, List<KidsGame> games, List<KidsContact> contacts, List<KidsShopItem> shop) {
        this.appsBlocked = appsBlocked;
        this.lessonsLock = lessonsLock;
        this.lessonsDayOff = lessonsDayOff;
        this.coins = coins;
        this.allowedApps = allowedApps;
        this.reminders = reminders;
        this.chores = chores;
        this.lessons = lessons;
        this.games = games;
        this.contacts = contacts;
        this.shop = shop;
    }
}
