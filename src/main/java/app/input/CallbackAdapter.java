/*
 * Puts several unrelated callback interfaces on one object: kind selects the behaviour, and target
 * is cast to whatever the chosen callback needs. It serves as an SQLite open-helper factory on a
 * Context, as a pass-through Rx function around a Consumer, as an activity-result callback for the
 * kids camera, quiz and voice screens, and as a task success listener forwarding to a Function1.
 * It also turns content committed by an input method into a ContentInfoCompat payload for the
 * target View.
 */
package app.input;

import app.kids.KidsVoiceCompanion;
import app.kids.KidsCameraCompanion;
import app.kids.KidsQuizCompanion;

import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.TextureView;
import android.widget.Toast;

import com.hivemq.client.rx.FlowableWithSingle;
import com.welrorix.agent.kids.KidsCameraActivity;
import com.welrorix.agent.kids.KidsQuizActivity;
import com.welrorix.agent.kids.KidsVoiceActivity;

import java.io.File;

import android.view.View;

import kotlin.Result;

public final class CallbackAdapter implements io.reactivex.functions.Function, androidx.sqlite.db.SupportSQLiteOpenHelper.Factory, com.google.android.gms.tasks.OnSuccessListener, androidx.activity.result.ActivityResultCallback {
  /**
   * In onActivityResult, 4 and 5 have their own cases and every other value falls to the
   * microphone case; onSuccess treats all kinds alike.
   */
  public final int kind;
  
  /**
   * Its runtime type must match the callback in use (Context, Consumer, activity, View or
   * Function1), or the cast in that method throws ClassCastException.
   */
  public final Object target;
  
  public CallbackAdapter(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public androidx.sqlite.db.SupportSQLiteOpenHelper create(androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration paramConfiguration) {
    Context context = (Context)this.target;
    androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Companion.getClass();
    androidx.sqlite.db.SupportSQLiteOpenHelper.Callback callback = paramConfiguration.callback;
    Intrinsics.checkNotNullParameter(callback, "callback");
    String name = paramConfiguration.name;
    if (name == null || name.length() == 0)
      throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory."); 
    // Rebuilds the configuration from the target Context instead of the incoming one, with
    // useNoBackupDirectory and allowDataLossOnRecovery both forced to true.
    androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration configuration = new androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration(context, name, callback, true, true);
    return new FrameworkSQLiteOpenHelper(configuration.context, configuration.name, configuration.callback, configuration.useNoBackupDirectory, configuration.allowDataLossOnRecovery);
  }
  
  /**
   * Returns its input unchanged, so in a mapping chain it only adds the Consumer's side effect.
   */
  @Override
  public Object apply(Object paramObject) throws Exception {
    // target must be a Consumer here.
    ((io.reactivex.functions.Consumer)this.target).accept(paramObject); return paramObject;
  }
  
  @Override
  public void onActivityResult(Object paramObject) {
    Object object = null;
    Object target = this.target;
    switch (this.kind) {
      case 4: {
        boolean granted = (Boolean)paramObject;
        KidsCameraActivity activity = (KidsCameraActivity)target;
        // When permission is granted, the camera opens only if the preview surface is already
        // available; an uninitialized preview field throws instead. A denial shows a "camera
        // needed" toast and closes the activity.
        if (granted) {
          TextureView preview = activity.preview;
          if (preview == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preview");
            throw null;
          } 
          if (preview.isAvailable()) {
            activity.openCamera();
          } 
        } else {
          KidsCameraCompanion companion = KidsCameraActivity.Companion;
          Toast.makeText(activity, "Нужна камера", 1).show();
          activity.finish();
        } 
        return;
      }
      case 5: {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult)paramObject;
        KidsQuizCompanion companion = KidsQuizActivity.Companion;
        Intrinsics.checkNotNullParameter(result, "result");
        // -1 is Activity.RESULT_OK; a cancelled result, missing data, no path extra or a null
        // pendingValue each end without submitting.
        if (result.getResultCode() == -1) {
          Intent data = result.getData();
          if (data != null) {
            String path = data.getStringExtra("path");
            if (path != null) {
              KidsQuizActivity activity = (KidsQuizActivity)target;
              String pendingValue = activity.pendingValue;
              if (pendingValue != null) {
                Object bytesResult;
                try {
                  bytesResult = kotlin.io.FilesKt.readBytes(new File(path));
                } catch (Throwable throwable) {
                  bytesResult = kotlin.ResultKt.createFailure(throwable);
                } 
                // A failed read becomes Result.Failure and maps to null here, so an unreadable
                // file is skipped silently.
                byte[] bytes = (byte[])(!(bytesResult instanceof Result.Failure) ? bytesResult : object);
                if (bytes != null)
                  KidsQuizActivity.submitAnswer(activity, pendingValue, null, null, bytes, 6); 
              } 
            } 
          } 
        } 
        return;
      }
      // Any other kind is the microphone permission answer: recording starts if granted, otherwise
      // a toast asks for the microphone and the activity closes.
      default: {
        boolean granted = (Boolean)paramObject;
        KidsVoiceCompanion companion = KidsVoiceActivity.Companion;
        KidsVoiceActivity activity = (KidsVoiceActivity)target;
        if (granted) {
          activity.startRecording();
        } else {
          Toast.makeText(activity, "Нужен микрофон", 1).show();
          activity.finish();
        } 
        return;
      }
    } 
  }
  
  /**
   * Returns true only when ViewCompat.performReceiveContent returns null for the built payload.
   */
  public boolean commitContentFromIme(InputContentSource contentInfo, int paramInt, Bundle paramBundle) {
    int sdkInt = Build.VERSION.SDK_INT;
    boolean committed = false;
    // On API 25 and later with bit 0x1 set, read permission is requested first; if that throws,
    // false is returned and nothing is offered to the View.
    if (sdkInt >= 25 && (paramInt & 0x1) != 0) {
      try {
        contentInfo.requestPermission();
      } catch (Exception exception) {
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
        return committed;
      }  
      Parcelable parcelable = (Parcelable)contentInfo.getInfo();
      // The caller's bundle is copied rather than modified before the raw InputContentInfo is
      // stored under the androidx extra key.
      if (paramBundle == null) {
        paramBundle = new Bundle();
      } else {
        paramBundle = new Bundle(paramBundle);
      } 
      paramBundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
    } 
    InputContentSource source;
    ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item((source = contentInfo).getContentUri()));
    androidx.core.view.ContentInfoCompat.Builder builder;
    if (sdkInt >= 31) {
      builder = new androidx.core.view.ContentInfoCompat.Builder(clipData, 2);
    } else {
      androidx.core.view.ContentInfoCompat.Builder builderCompat = new androidx.core.view.ContentInfoCompat.Builder(clipData, 2);
      builder = builderCompat;
      builderCompat.setClip(clipData);
      builderCompat.setSource(2);
    } 
    builder.setLinkUri(source.getLinkUri());
    builder.setExtras(paramBundle);
    androidx.core.view.ContentInfoCompat payload = builder.build();
    // performReceiveContent returns whatever part of the payload was not consumed, so null means
    // the View took all of it.
    if (ViewCompat.performReceiveContent((View)this.target, payload) == null)
      committed = true; 
    return committed;
  }
  
  @Override
  public void onSuccess(Object paramObject) {
    // Both branches invoke the target as a Function1 with the result, so kind does not change the
    // outcome.
    switch (this.kind) {
      case 3:
        ((kotlin.jvm.functions.Function1)this.target).invoke(paramObject);
        return;
      default:
        ((kotlin.jvm.functions.Function1)this.target).invoke(paramObject);
        return;
    } 
  }
}
