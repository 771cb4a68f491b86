package app.command;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;

import app.admin.DeviceAdmin;
import dispatch.CommandHandler;
import dispatch.ResultSuccess;
import kotlin.coroutines.Continuation;
import welrorix.agent.CommandEnvelope;
import welrorix.agent.CommandResult;
import welrorix.agent.CommandStatus;

/**
 * One class serves four device-admin command types, chosen by kind: 0 sets the lock-screen
 * message, 1 resets the passcode, 2 sets the power mode, and any other value locks the screen.
 * The first three need the agent to be device owner; the policy manager refuses them otherwise.
 */
public final class AdminCommandHandler implements CommandHandler {
    /** Stay awake while on AC, USB or wireless power. */
    private static final int STAY_AWAKE_PLUGGED =
            BatteryManager.BATTERY_PLUGGED_AC | BatteryManager.BATTERY_PLUGGED_USB | BatteryManager.BATTERY_PLUGGED_WIRELESS;
    public final DeviceAdmin admin;
    public final int kind;

    public AdminCommandHandler(DeviceAdmin admin, int kind) {
        this.admin = admin;
        this.kind = kind;
    }

    @Override
    public final String getType() {
        switch (this.kind) {
            case 0:
                return "device.lockscreenMessage";
            case 1:
                return "device.passcodeReset";
            case 2:
                return "device.powerMode";
            default:
                return "device.lock";
        }
    }

    @Override
    public final Object handle(CommandEnvelope command, Continuation continuation) {
        DevicePolicyManager dpm = this.admin.devicePolicyManager;
        ComponentName component = this.admin.component;
        switch (this.kind) {
            case 0: {
                // No payload or no message clears the message.
                LockscreenMessagePayload payload = (LockscreenMessagePayload) CommandPayloads.decode(LockscreenMessagePayload.Companion.serializer(), command);
                dpm.setDeviceOwnerLockScreenInfo(component, payload == null ? null : payload.message);
                return ResultSuccess.success(command);
            }
            case 1: {
                // No payload or no password removes the passcode.
                PasscodeResetPayload payload = (PasscodeResetPayload) CommandPayloads.decode(PasscodeResetPayload.Companion.serializer(), command);
                String password = payload == null ? null : payload.newPassword;
                boolean reset;
                if (Build.VERSION.SDK_INT >= 26) {
                    byte[] token = resetToken(component);
                    // Set while the device has no passcode, the token is active at once; set later,
                    // it waits for the user to confirm it and the reset is refused until then.
                    if (!dpm.isResetPasswordTokenActive(component)) {
                        dpm.setResetPasswordToken(component, token);
                    }
                    reset = dpm.resetPasswordWithToken(component, password, token, 0);
                } else {
                    reset = dpm.resetPassword(password == null ? "" : password, 0);
                }
                if (!reset) {
                    return new CommandResult(command.commandId, CommandStatus.FAILED, "passcode reset refused", Instant.now().toString());
                }
                return ResultSuccess.success(command);
            }
            case 2: {
                PowerModePayload payload = (PowerModePayload) CommandPayloads.decode(PowerModePayload.Companion.serializer(), command);
                String mode = payload == null ? null : payload.mode;
                int stayOn;
                if ("stayAwake".equals(mode)) {
                    stayOn = STAY_AWAKE_PLUGGED;
                } else if ("normal".equals(mode)) {
                    stayOn = 0;
                } else {
                    return new CommandResult(command.commandId, CommandStatus.FAILED, "unknown power mode: " + mode, Instant.now().toString());
                }
                dpm.setGlobalSetting(component, Settings.Global.STAY_ON_WHILE_PLUGGED_IN, String.valueOf(stayOn));
                return ResultSuccess.success(command);
            }
            default:
                dpm.lockNow();
                return ResultSuccess.success(command);
        }
    }

    /** The reset token, the same on every run so a token the user confirmed stays usable. */
    private static byte[] resetToken(ComponentName component) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(("reset-password:" + component.flattenToString()).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
