/*
 * Turns a queued command into a CommandResult by acting through the target it was built with: the
 * kind decides both the command type it answers to and how target is cast. Payload fields are read
 * with CommandPayloads. A missing required field or a refused action gives a FAILED result, an
 * unknown policy gives UNSUPPORTED, and success goes through ResultSuccess.
 */
package app.command;

import android.content.Context;
import android.content.Intent;

import java.time.Instant;
import java.util.Map;

import app.alert.NotificationHelper;
import app.features.FailedResult;
import app.features.FeatureResult;
import app.features.ToggleFeature;
import app.push.PushStore;
import dispatch.CommandHandler;
import dispatch.ResultSuccess;
import kotlin.coroutines.Continuation;
import welrorix.agent.CommandEnvelope;
import welrorix.agent.CommandResult;
import welrorix.agent.CommandStatus;

/**
 * One class serves four command types, each handing the command to the object it was built with.
 * Kind 0 launches an app through the application, 1 shows an alert notification, 2 asks for the
 * device location in the push store, and 3 switches a device feature from the feature map.
 */
public final class DelegatingCommandHandler implements CommandHandler {
    public final int kind;
    /**
     * Must match the kind: a Context for 0, a NotificationHelper for 1, a PushStore for 2, and
     * otherwise a map of policy names to ToggleFeature; a mismatch throws ClassCastException in
     * handle.
     */
    public final Object target;

    public DelegatingCommandHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The app-launch handler needs only a context.
     */
    public DelegatingCommandHandler(Context app) {
        this(0, app);
    }

    @Override
    public final String getType() {
        switch (this.kind) {
            case 0:
                return "apps.launch";
            case 1:
                return "device.alert";
            case 2:
                return "device.locate";
            // Any kind other than 0, 1 or 2 answers policy.apply.
            default:
                return "policy.apply";
        }
    }

    @Override
    public final Object handle(CommandEnvelope command, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                String packageName = CommandPayloads.string(command, "packageName");
                if (packageName == null) {
                    return failed(command, CommandStatus.FAILED, "bad payload: packageName missing");
                }
                Context app = (Context) this.target;
                // Null when the package is not installed or has no launcher activity.
                Intent launch = app.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launch == null) {
                    return failed(command, CommandStatus.FAILED, "no launcher activity for " + packageName);
                }
                // The new-task flag lets the launch start from a non-activity context.
                app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return ResultSuccess.success(command);
            }
            case 1: {
                String body = CommandPayloads.string(command, "body");
                // Only the body is required; a missing title is passed on as null.
                if (body == null) {
                    return failed(command, CommandStatus.FAILED, "bad payload: body missing");
                }
                ((NotificationHelper) this.target).showAlert(CommandPayloads.string(command, "title"), body);
                return ResultSuccess.success(command);
            }
            // Locate reads no payload; it passes the current time to the push store.
            case 2:
                ((PushStore) this.target).requestLocation(System.currentTimeMillis());
                return ResultSuccess.success(command);
            default: {
                // A payload that fails to decode throws IllegalArgumentException ("bad payload: ")
                // instead of returning a result.
                PolicyApplyPayload payload = (PolicyApplyPayload) CommandPayloads.decode(PolicyApplyPayload.Companion.serializer(), command);
                if (payload == null) {
                    return failed(command, CommandStatus.FAILED, "bad payload: missing");
                }
                // The map holds only the features this device supports under the current admin.
                ToggleFeature feature = (ToggleFeature) ((Map) this.target).get(payload.policy);
                if (feature == null) {
                    // A policy absent from the map is reported as UNSUPPORTED, not FAILED.
                    return failed(command, CommandStatus.UNSUPPORTED, "unsupported policy: " + payload.policy);
                }
                FeatureResult result = feature.setEnabled(payload.enabled);
                // A FailedResult passes its reason on; any other result counts as success.
                if (result instanceof FailedResult) {
                    return failed(command, CommandStatus.FAILED, ((FailedResult) result).reason);
                }
                return ResultSuccess.success(command);
            }
        }
    }

    /**
     * Builds the error result, stamped with the current instant in ISO-8601 form.
     */
    private static CommandResult failed(CommandEnvelope command, CommandStatus status, String detail) {
        return new CommandResult(command.commandId, status, detail, Instant.now().toString());
    }
}
