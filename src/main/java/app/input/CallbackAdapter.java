package app.input;

import app.kids.KidsVoiceCompanion;
import app.kids.KidsCameraCompanion;
import app.kids.KidsQuizCompanion;

import B.T_2;

import I2.p_2;

import a0.j_2;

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

import k.w_2;

import u2.i_2;

/**
 * One class serves several callback interfaces. kind picks the behaviour in b, and target's
 * expected type depends on the use that created it.
 */
public final class CallbackAdapter implements W1.n_2, Z.g_2, O0.d_2, d.c_2 {
  public final int kind;
  
  public final Object target;
  
  public CallbackAdapter(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Z.h a(Z.f_2 paramConfiguration) {
    Context context = (Context)this.target;
    Z.f_2.Companion.getClass();
    Z.d_2 callback = paramConfiguration.c;
    p_2.e(callback, "callback");
    String name = paramConfiguration.b;
    // A null or empty database name throws IllegalArgumentException.
    if (name == null || name.length() == 0)
      throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory."); 
    Z.f_2 configuration = new Z.f_2(context, name, callback, true, true);
    return new j_2(configuration.a, configuration.b, configuration.c, configuration.d, configuration.e);
  }
  
  @Override
  public Object apply(Object paramObject) {
    // target must be a W1.f_2 here.
    return FlowableWithSingle.d((W1.f_2)this.target, paramObject);
  }
  
  @Override
  public void b(Object paramObject) {
    Object object = null;
    Object target = this.target;
    // kind 4 handles the camera permission, kind 5 the quiz activity result, and any other kind
    // the microphone permission.
    switch (this.kind) {
      case 4: {
        boolean granted = (Boolean)paramObject;
        KidsCameraActivity activity = (KidsCameraActivity)target;
        if (granted) {
          TextureView preview = activity.preview;
          // preview must be set before a granted result arrives, or this ends in an exception.
          if (preview == null) {
            p_2.h("preview");
            throw null;
          } 
          // If the texture is not yet available, the camera is not opened from here.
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
        d.b_2 result = (d.b_2)paramObject;
        KidsQuizCompanion companion = KidsQuizActivity.Companion;
        p_2.e(result, "result");
        // -1 is Activity.RESULT_OK. Any other result code, a missing intent or a missing path is
        // ignored.
        if (result.a == -1) {
          Intent data = result.b;
          if (data != null) {
            String path = data.getStringExtra("path");
            if (path != null) {
              KidsQuizActivity activity = (KidsQuizActivity)target;
              String pendingValue = activity.pendingValue;
              // Nothing is submitted unless an answer is pending.
              if (pendingValue != null) {
                Object bytesResult;
                try {
                  bytesResult = p0.f_2.O(new File(path));
                } catch (Throwable throwable) {
                  bytesResult = u2.a.b(throwable);
                } 
                // A failed file read leaves bytes null, so nothing is submitted and the error is
                // dropped.
                byte[] bytes = (byte[])(!(bytesResult instanceof i_2) ? bytesResult : object);
                if (bytes != null)
                  KidsQuizActivity.submitAnswer(activity, pendingValue, null, null, bytes, 6); 
              } 
            } 
          } 
        } 
        return;
      }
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
   * Returns true only when T_2.f returns null for the built payload.
   */
  public boolean commitContentFromIme(A1.c_2 contentInfo, int paramInt, Bundle paramBundle) {
    int sdkInt = Build.VERSION.SDK_INT;
    boolean committed = false;
    // Bit 0x1 is the read-URI grant flag. On API 25 and later, permission is requested before
    // anything is committed.
    if (sdkInt >= 25 && (paramInt & 0x1) != 0) {
      try {
        ((InputContentSource)contentInfo.j).requestPermission();
      } catch (Exception exception) {
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
        // If the permission request fails, nothing is committed and false is returned.
        return committed;
      }  
      Parcelable parcelable = (Parcelable)((InputContentSource)contentInfo.j).getInfo();
      // The caller's bundle is copied rather than changed before the content info extra is added.
      if (paramBundle == null) {
        paramBundle = new Bundle();
      } else {
        paramBundle = new Bundle(paramBundle);
      } 
      paramBundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
    } 
    InputContentSource source;
    ClipData clipData = new ClipData(((InputContentSource)contentInfo.j).getDescription(), new ClipData.Item((source = (InputContentSource)contentInfo.j).getContentUri()));
    B.c_2 builder;
    // Both branches build from the same ClipData and the value 2, so they differ only in builder
    // type.
    if (sdkInt >= 31) {
      builder = new A1.c_2(clipData, 2);
    } else {
      B.d_2 builderCompat = new B.d_2();
      builder = builderCompat;
      builderCompat.j = clipData;
      builderCompat.k = 2;
    } 
    builder.h(source.getLinkUri());
    builder.c(paramBundle);
    B.f_2 payload = builder.build();
    if (T_2.f((w_2)this.target, payload) == null)
      committed = true; 
    return committed;
  }
  
  @Override
  public void onSuccess(Object paramObject) {
    // Both cases do the same thing, so kind does not change the behaviour here.
    switch (this.kind) {
      case 3:
        ((a3.e_2)this.target).h(paramObject);
        return;
      default:
        ((a3.e_2)this.target).h(paramObject);
        return;
    } 
  }
}
