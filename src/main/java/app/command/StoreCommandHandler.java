package app.command;

import java.time.Instant;

import app.admin.DeviceAdmin;
import app.alert.RingStore;
import dispatch.CommandHandler;
import dispatch.ResultSuccess;
import kids.location.KidsLocationTracker;
import kids.location.ModePreferences;
import kotlin.coroutines.Continuation;
import welrorix.agent.CommandEnvelope;
import welrorix.agent.CommandResult;
import welrorix.agent.CommandStatus;

/**
 * One class serves two command types that change a kept setting and apply it, chosen by kind.
 * Kind 0 stores the kids location mode in the mode preferences and restarts the location tracker
 * with it; any other kind mutes or unmutes the device through the ring store, as device owner.
 */
public final class StoreCommandHandler implements CommandHandler {
    public final int kind;
    public final Object first;
    public final Object second;

    public StoreCommandHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final String getType() {
        switch (this.kind) {
            case 0:
                return "kids.locationMode";
            default:
                return "device.mute";
        }
    }

    @Override
    public final Object handle(CommandEnvelope command, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                String mode = CommandPayloads.string(command, "mode");
                if (mode == null) {
                    return failed(command, "bad payload: mode missing");
                }
                ((ModePreferences) this.first).setMode(mode);
                ((KidsLocationTracker) this.second).restart();
                return ResultSuccess.success(command);
            }
            default: {
                DeviceAdmin admin = (DeviceAdmin) this.first;
                if (!admin.devicePolicyManager.isDeviceOwnerApp(admin.component.getPackageName())) {
                    return failed(command, "not device owner");
                }
                ((RingStore) this.second).setMuted(CommandPayloads.flag(command, "muted", true));
                return ResultSuccess.success(command);
            }
        }
    }

    private static CommandResult failed(CommandEnvelope command, String detail) {
        return new CommandResult(command.commandId, CommandStatus.FAILED, detail, Instant.now().toString());
    }
}
