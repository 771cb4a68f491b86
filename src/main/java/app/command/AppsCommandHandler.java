package app.command;

import kotlinx.serialization.KSerializer;
import welrorix.agent.AppIconsRequest;
import welrorix.agent.AppIconsResult;
import welrorix.agent.AppScanResult;
import welrorix.agent.CommandEnvelope;
import welrorix.agent.CommandResult;
import welrorix.agent.CommandStatus;
import welrorix.agent.JsonHolder;
import dispatch.CommandHandler;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonObject;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import app.inventory.PackageQueryContext;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;

/**
 * One class serves two command types, chosen by kind. Kind 0 returns icons for the requested
 * packages, and any other value lists apps.
 */
public final class AppsCommandHandler implements CommandHandler {
    public final int kind;
    public final PackageQueryContext handler;

    public AppsCommandHandler(PackageQueryContext packageQueryContext, int i) {
        this.kind = i;
        this.handler = packageQueryContext;
    }

    @Override
    public final String getType() {
        switch (this.kind) {
            case 0:
                return "apps.icons";
            default:
                return "apps.scan";
        }
    }

    @Override
    public final Object handle(CommandEnvelope command, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                JsonObject jsonElement = command.payload;
                String commandId = command.commandId;
                AppIconsRequest request;
                parse: {
                    // A missing payload and a payload that decodes to null both fall through to a
                    // fresh AppIconsRequest.
                    if (jsonElement != null) {
                        Object decoded;
                        try {
                            decoded = (AppIconsRequest) JsonHolder.json.decodeFromJsonElement(AppIconsRequest.Companion.serializer(), jsonElement);
                        } catch (Throwable th) {
                            decoded = ResultKt.createFailure(th);
                        }
                        Throwable exceptionOrNull = decoded instanceof Result.Failure ? ((Result.Failure) decoded).exception : null;
                        // A decode failure ends the command here. A null exception message is
                        // concatenated as "null", giving "bad payload: null".
                        if (exceptionOrNull != null) {
                            String detail = "bad payload: " + exceptionOrNull.getMessage();
                            String timestamp = Instant.now().toString();
                            return new CommandResult(commandId, CommandStatus.FAILED, detail, timestamp);
                        }
                        request = (AppIconsRequest) decoded;
                        if (request != null) {
                            break parse;
                        }
                    }
                    // no payload: use an empty request
                    request = new AppIconsRequest();
                }
                List packages = request.packages;
                CommandResult result;
                // With an empty package list the handler answers DONE with an empty icon list and
                // never calls loadIcons.
                if (packages.isEmpty()) {
                    Json json = JsonHolder.json;
                    KSerializer serializer = AppIconsResult.Companion.serializer();
                    // The result JSON is sent in the detail field of CommandResult. On failure the
                    // same field carries the error text.
                    String detail = json.encodeToString(serializer, new AppIconsResult(EmptyList.INSTANCE));
                    String timestamp = Instant.now().toString();
                    result = new CommandResult(commandId, CommandStatus.DONE, detail, timestamp);
                } else {
                    Object icons;
                    try {
                        ArrayList list = this.handler.loadIcons(packages);
                        icons = new AppIconsResult(list);
                    } catch (Throwable th) {
                        icons = ResultKt.createFailure(th);
                    }
                    // A loadIcons failure becomes FAILED with an "icons failed: " prefix and is
                    // not thrown to the caller. A null message yields "icons failed: null".
                    Throwable exceptionOrNull = icons instanceof Result.Failure ? ((Result.Failure) icons).exception : null;
                    if (exceptionOrNull == null) {
                        AppIconsResult appIconsResult = (AppIconsResult) icons;
                        String detail = JsonHolder.json.encodeToString(AppIconsResult.Companion.serializer(), appIconsResult);
                        String timestamp = Instant.now().toString();
                        result = new CommandResult(commandId, CommandStatus.DONE, detail, timestamp);
                    } else {
                        String detail = "icons failed: " + exceptionOrNull.getMessage();
                        String timestamp = Instant.now().toString();
                        result = new CommandResult(commandId, CommandStatus.FAILED, detail, timestamp);
                    }
                }
                return result;
            }
            default: {
                Object scan;
                try {
                    List list = this.handler.listApps();
                    scan = new AppScanResult(list);
                } catch (Throwable th) {
                    scan = ResultKt.createFailure(th);
                }
                // A listApps failure becomes FAILED with a "scan failed: " prefix. A null message
                // yields "scan failed: null".
                Throwable exceptionOrNull = scan instanceof Result.Failure ? ((Result.Failure) scan).exception : null;
                CommandResult result;
                if (exceptionOrNull == null) {
                    AppScanResult appScanResult = (AppScanResult) scan;
                    String detail = JsonHolder.json.encodeToString(AppScanResult.Companion.serializer(), appScanResult);
                    String timestamp = Instant.now().toString();
                    result = new CommandResult(command.commandId, CommandStatus.DONE, detail, timestamp);
                } else {
                    String detail = "scan failed: " + exceptionOrNull.getMessage();
                    String timestamp = Instant.now().toString();
                    result = new CommandResult(command.commandId, CommandStatus.FAILED, detail, timestamp);
                }
                return result;
            }
        }
    }
}
