/*
 * Seven onboarding steps in declaration order, each with a Russian title and a user-facing
 * explanation of the permission or setting to grant: home screen, restricted settings,
 * accessibility, location, background location, microphone and battery. The order of the constants
 * is their ordinal order.
 */
package app.kids;

public enum SetupStep {
    HOME("Домашний экран", "Выберите Шагай. Кнопка «Домой» будет возвращать сюда. Этого достаточно, чтобы Шагай стал рабочим столом."),
    RESTRICTED("Ограниченные настройки", "Если переключатель специальных возможностей серый, разрешите их в меню справа сверху. Если такого меню нет — пропустите."),
    ACCESSIBILITY("Специальные возможности", "Если не включить это разрешение, ребёнок сможет обойти ограничения использования приложений через настройки."),
    LOCATION("Геолокация", "Разрешите местоположение — иначе карта у родителя пустая."),
    BACKGROUND("Фон", "Разрешите геолокацию «в любом режиме», чтобы точка шла с выключенным экраном."),
    MICROPHONE("Микрофон", "Чтобы родитель мог слушать вокруг, если телефон потерялся."),
    BATTERY("Батарея", "Выберите «Без ограничений». На Xiaomi, realme и Huawei ещё включите автозапуск Шагай.");

    /**
     * A short heading for the step.
     */
    public final String title;
    /**
     * Explains why the step matters or what to tap; the restricted-settings text tells the user to
     * skip it when the menu is absent.
     */
    public final String description;

    SetupStep(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
