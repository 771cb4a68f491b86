/*
 * Suspend block that reads up to two photos from local paths and completes the chore, by its id,
 * through the kids API along with the comment. A photo is read in full into memory only when its
 * path is non-null and the file exists; otherwise null is sent for that photo. Any throwable from
 * a file read or from the API call is caught and returned boxed instead of thrown.
 */
package agent.ui;

import com.welrorix.agent.KidsHomeActivity;

import app.kids.KidsChore;

import kotlin.io.FilesKt;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Completes a chore through the kids API with a comment and the photos found at the given paths;
 * a path that is missing or points at no file sends no photo. Failures are wrapped as a result value.
 */
public final class SaveImagesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $afterShotPath;
    public final String $comment;
    public final String $photoPath;
    public final KidsChore $todo;
    public Object L$0;
    public final KidsHomeActivity this$0;

    /**
     * The parameter order (receiver, chore, photo path, after-shot path, comment) differs from the
     * field order; create passes them in this same order and must keep it.
     */
    public SaveImagesTask(KidsHomeActivity $receiver, KidsChore kidsChore, String photoPath, String afterShotPath, String str, Continuation $completion) {
        super(2, $completion);
        this.$photoPath = photoPath;
        this.$afterShotPath = afterShotPath;
        this.this$0 = $receiver;
        this.$todo = kidsChore;
        this.$comment = str;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        SaveImagesTask saveImagesTask = new SaveImagesTask(this.this$0, this.$todo, this.$photoPath, this.$afterShotPath, this.$comment, continuation);
        saveImagesTask.L$0 = value;
        return saveImagesTask;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SaveImagesTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.L$0;
        Object completeChore;
        try {
            byte[] photo = null;
            String photoPath = this.$photoPath;
            if (photoPath != null) {
                File file = new File(photoPath);
                // A path to a missing file is treated like a null path.
                if (!file.exists()) {
                    file = null;
                }
                if (file != null) {
                    // Reads the whole file. If an existing file can't be read, that throws, and
                    // the chore is not completed.
                    photo = FilesKt.readBytes(file);
                }
            }
            byte[] afterShot = null;
            String afterShotPath = this.$afterShotPath;
            if (afterShotPath != null) {
                File file = new File(afterShotPath);
                if (!file.exists()) {
                    file = null;
                }
                if (file != null) {
                    afterShot = FilesKt.readBytes(file);
                }
            }
            // Either photo, or both, may be null here.
            completeChore = this.this$0.getKidsApi().completeChore(this.$todo.id, this.$comment, photo, afterShot);
        } catch (Throwable th) {
            completeChore = ResultKt.createFailure(th);
        }
        // Success and failure both leave boxed in the result type, so withContext hands a failure back.
        return TaskResults.box(completeChore);
    }
}
