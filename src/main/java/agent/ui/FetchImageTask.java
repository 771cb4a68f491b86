package agent.ui;

import com.welrorix.agent.KidsHomeActivity;

import app.kids.DeviceApiClient;
import app.kids.KidsServerConfig;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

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
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Unlike the sibling tasks, the scope argument is not kept.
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
        // Throws here, outside the try, when the id is null, so that case is not turned into a
        // null result.
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        KidsServerConfig config = kidsApi.config;
        String token = config.getToken();
        byte[] bArr = null;
        // Without a token no request is made and the result is null.
        if (token != null) {
            i3.S_2 builder = new i3.S_2();
            // For item "42" this gives the base URL followed by "/v1/device/shop/42/image". The id
            // is inserted as it is, with no encoding.
            builder.f(config.getBaseUrl() + "/v1/device/shop/" + itemId + "/image");
            builder.b("Authorization", "Bearer ".concat(token));
            builder.c("GET", null);
            u0.B0_2 request = builder.a();
            Object imageResult;
            try {
                i3.X_2 response = kidsApi.httpClient.b(request).f();
                Throwable failure = null;
                try {
                    // The body is read only on a successful reply; any other status gives null.
                    if (response.d()) {
                        i3.a0_2 body = response.o;
                        imageResult = body != null ? body.c() : null;
                    } else {
                        imageResult = null;
                    }
                } catch (Throwable th) {
                    failure = th;
                    throw th;
                } finally {
                    // Closes the response, keeping the body's failure as the primary one.
                    g0.E_2.m(response, failure);
                }
            } catch (Throwable th) {
                imageResult = ResultKt.createFailure(th);
            }
            // A caught failure ends up as null too, so callers cannot tell an error from a missing
            // image.
            bArr = (byte[]) (imageResult instanceof u2.i_2 ? null : imageResult);
        }
        return bArr;
    }
}
