/*
 * Downloads one APK over the manager's HTTP client into a new file under the app cache directory
 * and returns that file as the coroutine result. invoke builds a fresh instance through create and
 * runs its body once with Unit. The body executes the request synchronously, rejects non-success
 * or bodyless responses, and streams the bytes to disk. It then closes output, input and response
 * in that nested order, and any failure leaves through rethrow unchanged.
 */
package app.install;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Streams the APK from [downloadapk] to a uniquely-named file in cache. */
public final class DownloadApkCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        public final InstallManager manager;
        public final String downloadapk;

        /**
         * Arity 2 matches the scope and continuation arguments that invoke receives.
         */
        public DownloadApkCoroutine(final InstallManager manager, final String downloadApk, final Continuation continuation)
        {
            super(2, continuation);
            this.manager = manager;
            this.downloadapk = downloadApk;
        }

        @Override
        public final Object invoke(final Object scope, final Object continuation) {
            // Runs a new instance from create rather than this one, passing Unit as the resume
            // value.
            return ((DownloadApkCoroutine) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation create(final Object value, final Continuation continuation) {
            return new DownloadApkCoroutine(this.manager, this.downloadapk, continuation);
        }

        @Override
        public final Object invokeSuspend(final Object o) {
            try {
                // Rethrows if the value this was resumed with carries a failure, before any work
                // starts.
                ResultKt.throwOnFailure(o);
                final InstallManager manager = this.manager;
                // System.nanoTime() in the name makes clashes between downloads in the same cache
                // directory unlikely.
                final File file = new File(manager.context.getCacheDir(), "mdm-install-" + System.nanoTime() + ".apk");
                final Request.Builder builder = new Request.Builder();
                final String downloadapk = this.downloadapk;
                builder.url(downloadapk);
                final Request request = builder.build();
                // execute() blocks the calling thread until the response arrives.
                final Response response = manager.client.newCall(request).execute();
                try {
                    // Any status outside 200 to 299 ends here, with the code and URL in the
                    // message, for example "HTTP 404 for " followed by the URL.
                    if (!response.isSuccessful()) {
                        file.delete();
                        throw new IllegalStateException("HTTP " + response.code() + " for " + downloadapk);
                    }
                    final ResponseBody body = response.body();
                    if (body == null) {
                        file.delete();
                        throw new IllegalStateException("empty response body for " + downloadapk);
                    }
                    final InputStream input = body.source().inputStream();
                    try {
                        final FileOutputStream output = new FileOutputStream(file);
                        try {
                            // Copies in 8192-byte chunks until the input ends.
                            ByteStreamsKt.copyTo(input, output, 8192);
                        }
                        catch (Throwable t) {
                            CloseableKt.closeFinally(output, t);
                            throw t;
                        }
                        // Output is closed before input, and input before response, each with the
                        // pending throwable or null, so an error on close is attached to the
                        // original rather than replacing it.
                        CloseableKt.closeFinally(output, null);
                    }
                    catch (Throwable t) {
                        CloseableKt.closeFinally(input, t);
                        throw t;
                    }
                    CloseableKt.closeFinally(input, null);
                }
                catch (Throwable t) {
                    CloseableKt.closeFinally(response, t);
                    throw t;
                }
                CloseableKt.closeFinally(response, null);
                return file;
            }
            catch (Throwable t) {
                throw rethrow(t);
            }
        }

        // Rethrows checked exceptions without declaring them, as Kotlin does.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
