/*
 * Base class for settings entries: the constructor copies shared collaborators from a params
 * object, builds its own shared state through PreferenceFactory and then subscribes to
 * SharedPreferences changes. Subclasses supply the visible item through createItem and may expose
 * child entries. destroy undoes the subscription for this entry and each child from getChildren,
 * then unbinds the shared state. getTitle builds the display title, optionally prefixed with a
 * tinted badge image.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;

import java.util.List;

public abstract class BasePreference
implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final String key;
  public final ActionRunner callback;
  public final Context context;
  public final ResourceProvider dependencies;
  public final FeatureContext options;
  public final ParentScreen host;
  public final ConfigProvider owner;
  public final SharedState sharedState;
  public final SharedPreferences preferences;

  public BasePreference(final PreferenceParams params, final String key) {
    super();
    this.key = key;
    sharedState = PreferenceFactory.createSharedState(params.sharedState);
    context = params.context;
    preferences = params.preferences;
    options = params.options;
    host = params.host;
    owner = params.owner;
    dependencies = params.dependencies;
    callback = params.callback;
    // Registration is the last constructor step, after every field is set; destroy makes the
    // matching unregister call.
    preferences.registerOnSharedPreferenceChangeListener(this);
  }

  public abstract PreferenceItem createItem(
      SettingsActivity param, PreferenceContext item);

  /**
   * destroy casts each child to BasePreference, so overrides must return only BasePreference
   * instances.
   */
  public List getChildren() {
    return ListConstants.EMPTY;
  }

  public final void destroy() {
    preferences.unregisterOnSharedPreferenceChangeListener(this);
    // Children are destroyed after this entry stops listening, and the shared state is unbound
    // only after the whole subtree.
    for (final Object child : getChildren()) {
      ((BasePreference)child).destroy();
    }
    PreferenceBinder.unbind(sharedState, null);
  }

  public abstract String getKey();

  // Prefixes the title with the pro badge when the feature context is enabled.
  public final CharSequence getTitle(int titleRes, SettingsActivity activity) {
    Object title = activity.getString(titleRes);
    // options is cast to DefaultFeatureContext, so any other FeatureContext implementation throws
    // ClassCastException here.
    if (!((DefaultFeatureContext) options).enabled) return (CharSequence)title;
    final SpannableStringBuilder builder = new SpannableStringBuilder();
    final Drawable drawable = activity.getDrawable(R.drawable.ic_ip_act_niagara_pro);
    Drawables.tint(drawable, ThemeColors.resolveAttr(activity, R.attr.primaryColorThin, null, 6));
    CoroutineIntrinsics.setSpan(builder, new ScaledImageSpan(drawable, 1.8f, false));
    builder.append((CharSequence)title);
    title = builder;
    return (CharSequence)title;
  }

  public void onCreate() {}

  public PreferenceView createPreferenceView(SettingsActivity activity, DialogContext parent) {
    // Default view; subclasses override this for a different layout.
    return new PreferenceView(activity, parent, 12);
  }

  /**
   * No-op by default; subclasses override it to react to changes delivered through the
   * registration made in the constructor.
   */
  @Override
  public void onSharedPreferenceChanged(
      android.content.SharedPreferences sharedPreferences, String key) {}
}
