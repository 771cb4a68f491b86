/*
 * Fills an activity's dependency fields from the singleton AppComponent when the activity's
 * context first becomes available. The kind picks the activity class: 0 is KidsHomeActivity, 1 is
 * KioskLauncherActivity, 2 is math, 3 is quiz, 4 is reminder, and any other value is robot. Each
 * branch casts target to that class, so a kind that does not match the activity throws
 * ClassCastException. The component is reached by casting generatedComponent() to an entry point
 * and to ServiceComponent and reading its appComponent. A per-activity flag makes each injection
 * happen once.
 */
package agent.ui;

import android.content.Context;

import com.welrorix.agent.KidsHomeActivity;
import com.welrorix.agent.KioskLauncherActivity;
import com.welrorix.agent.kids.KidsMathActivity;
import com.welrorix.agent.kids.KidsQuizActivity;
import com.welrorix.agent.kids.KidsReminderActivity;
import com.welrorix.agent.kids.KidsRobotActivity;

import app.enrollment.KioskPayloadStore;
import app.install.InstallManager;
import app.kids.DeviceApiClient;
import app.kids.KidsBridge;
import app.kids.KidsReminderScheduler;
import app.kids.KidsServerConfig;
import app.kids.SelfUpdateChecker;
import app.kids.MathEntryPoint;
import app.kids.QuizEntryPoint;
import app.kids.ReminderEntryPoint;
import app.kids.RobotEntryPoint;
import app.kids.WalkDetector;
import app.policy.KioskManager;
import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityInjector implements OnContextAvailableListener {
    public final int kind;
    public final ComponentActivity target;

    public ActivityInjector(ComponentActivity activity, int i) {
        this.kind = i;
        this.target = activity;
    }

    @Override
    public final void onContextAvailable(Context source) {
        switch (this.kind) {
            case 0:
                KidsHomeActivity home = (KidsHomeActivity) this.target;
                // The flag is set before the fields are filled, so a later context-available event
                // keeps the instances already injected.
                if (!home.initialized) {
                    home.initialized = true;
                    AppComponent component = ((ServiceComponent) ((HomeEntryPoint) home.generatedComponent())).appComponent;
                    // kidsSettings, kidsStateRepo, parentalStore and reminderRepo are DoubleCheck
                    // providers in AppComponent. Home, math, quiz and robot activities therefore
                    // get the same KidsBridge and DeviceApiClient objects.
                    home.bridge = (KidsBridge) component.kidsSettings.get();
                    home.kidsApi = (DeviceApiClient) component.kidsStateRepo.get();
                    home.kidsConfig = (KidsServerConfig) component.parentalStore.get();
                    home.kidsSession = (KioskPayloadStore) component.storeSession.get();
                    home.controller = (KioskManager) component.controller.get();
                    home.kidsRepository = (InstallManager) component.usageTracker.get();
                    home.kidsNotifier = (SelfUpdateChecker) component.selfUpdateChecker.get();
                    home.reminderWatch = (KidsReminderScheduler) component.reminderRepo.get();
                    return;
                }
                return;
            case 1:
                ((KioskLauncherActivity) this.target).inject();
                return;
            case 2:
                KidsMathActivity math = (KidsMathActivity) this.target;
                if (!math.initialized) {
                    math.initialized = true;
                    AppComponent component2 = ((ServiceComponent) ((MathEntryPoint) math.generatedComponent())).appComponent;
                    math.apiClient = (DeviceApiClient) component2.kidsStateRepo.get();
                    math.bridge = (KidsBridge) component2.kidsSettings.get();
                    math.walk = (WalkDetector) component2.activitySettings.get();
                    return;
                }
                return;
            case 3:
                KidsQuizActivity quiz = (KidsQuizActivity) this.target;
                if (!quiz.injected) {
                    quiz.injected = true;
                    AppComponent component3 = ((ServiceComponent) ((QuizEntryPoint) quiz.generatedComponent())).appComponent;
                    quiz.watcher = (DeviceApiClient) component3.kidsStateRepo.get();
                    quiz.progressTracker = (KidsBridge) component3.kidsSettings.get();
                    quiz.walkHelper = (WalkDetector) component3.activitySettings.get();
                    return;
                }
                return;
            case 4:
                KidsReminderActivity reminder = (KidsReminderActivity) this.target;
                if (!reminder.injected) {
                    reminder.injected = true;
                    // The reminder screen takes only the scheduler. It is the same DoubleCheck
                    // instance that KidsHomeActivity receives as reminderWatch.
                    reminder.watchdog = (KidsReminderScheduler) ((ServiceComponent) ((ReminderEntryPoint) reminder.generatedComponent())).appComponent.reminderRepo.get();
                    return;
                }
                return;
            // Every kind outside 0 to 4 lands here and is treated as the robot activity.
            default:
                KidsRobotActivity robot = (KidsRobotActivity) this.target;
                if (!robot.initialized) {
                    robot.initialized = true;
                    AppComponent component4 = ((ServiceComponent) ((RobotEntryPoint) robot.generatedComponent())).appComponent;
                    robot.apiClient = (DeviceApiClient) component4.kidsStateRepo.get();
                    robot.bridge = (KidsBridge) component4.kidsSettings.get();
                    robot.walk = (WalkDetector) component4.activitySettings.get();
                    return;
                }
                return;
        }
    }
}
