/*
 * Glide loads this class by its fixed name to pick up the app's LiveGlideModule. It forwards
 * options, component registration and the manifest-parsing flag to that module, supplies the
 * request manager factory and excludes no library modules.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import com.ixtavan.live.LiveGlideModule;
import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

/**
 * Registers Glide components specified in an AppGlideModule impl in a Glide instance.
 */

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final LiveGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new LiveGlideModule();
    // Discovery is logged only when debug logging is enabled for the "Glide" tag.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.ixtavan.live.LiveGlideModule");
    }
  }

  @NonNull
  @Override
  public GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set, so no library Glide module is excluded.
    return Collections.emptySet();
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }
}
