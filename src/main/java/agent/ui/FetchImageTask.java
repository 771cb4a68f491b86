/*
 * Suspend block that downloads one shop item's image bytes for the kids home activity, using the
 * device API client's config and HTTP client. It reads the device token, builds an authorized GET,
 * runs it synchronously and returns the body bytes only for a successful reply. Errors from the
 * call, the body read or the close are caught and turned into null, so callers get null alike for
 * a missing token, an unsuccessful status, a missing body or a failure.
 */
package agent.ui;

import com.welrorix.agent.KidsHomeActivity;

import app.kids.DeviceApiClient;
import app.kids.KidsServerConfig;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A shop item's image, fetched with the device Bearer token. Yields null without a token, on an
 * unsuccessful reply, or on any failure.
 */
public final class FetchImageTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super byte[]>, Object> {
    public final String $itemId;
    public final KidsHomeActivity this$0;

    public FetchImageTask(KidsHomeActivity $receiver, String str, Continuation $completion) {
        super(2, $completion);
        this.this$0 = $receiver;
        this.$itemId = str;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        return new FetchImageTask(this.this$0, this.$itemId, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super byte[]> continuation) {
        return ((FetchImageTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        DeviceApiClient kidsApi = this.this$0.getKidsApi();
        String itemId = this.$itemId;
        // A null itemId throws here, outside the try, so it reaches the caller instead of becoming
        // null.
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        KidsServerConfig config = kidsApi.config;
        String token = config.getDeviceToken();
        byte[] bArr = null;
        // Without a token no request is made and the block yields null.
        if (token != null) {
            Request.Builder builder = new Request.Builder();
            // For item id abc, the configured API URL is followed by /v1/device/shop/abc/image.
            builder.url(config.getApiUrl() + "/v1/device/shop/" + itemId + "/image");
            builder.header("Authorization", "Bearer ".concat(token));
            builder.method("GET", null);
            Request request = builder.build();
            Object imageResult;
            try {
                // execute blocks the calling thread until the reply arrives, so this block belongs
                // on a dispatcher that allows blocking.
                Response response = kidsApi.httpClient.newCall(request).execute();
                Throwable failure = null;
                try {
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        imageResult = body != null ? body.bytes() : null;
                    } else {
                        imageResult = null;
                    }
                } catch (Throwable th) {
                    failure = th;
                    // Recording the failure before rethrowing lets closeFinally attach a close
                    // error to it; the outer catch then turns it into a failure value.
                    throw th;
                } finally {
                    // Closes the response, keeping the body's failure as the primary one.
                    CloseableKt.closeFinally(response, failure);
                }
            } catch (Throwable th) {
                imageResult = ResultKt.createFailure(th);
            }
            // A failure value becomes null, so every error path ends the same way as an
            // unsuccessful reply.
            bArr = (byte[]) (imageResult instanceof Result.Failure ? null : imageResult);
        }
        return bArr;
    }
}
