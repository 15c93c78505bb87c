package unnamed;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

/**
 * An activity result contract for launching a new activity with an optional result.
 *
 * <p>This contract takes an [Intent] as input and returns an [ActivityResult]. The intent is used
 * to launch the activity, and the result contains the result code and data from the launched
 * activity.
 */
public final class LaunchIntentContract extends ActivityResultContract<Intent, ActivityResult> {

  @Override
  public Intent createIntent(Context context, Intent input) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(input, "input");
    // The given Intent is launched as is, without a copy or any change.
    return input;
  }

  @Override
  public ActivityResult parseResult(int resultCode, Intent intent) {
    // The code and data are wrapped without any check; data may be null.
    return new ActivityResult(resultCode, intent);
  }

  /**
   * Companion object of [LaunchIntentContract].
   */
  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public Companion() {
    }
  }

  /**
   * A single shared instance that holds no state.
   */
  public static final Companion Companion = new Companion(null);
}
