/*
 * Builds the settings list. Five SettingPreference objects each become a PreferenceItem, and an
 * at-a-glance styles item is appended last. The first preference's PreferenceView supplies the
 * container and the RecyclerView. Its adapter shows one TextView per item. A tap runs the item's
 * kind on its page, and a long press runs its helpKind. onDestroy first runs a dispatch on the
 * view, then destroys the preferences that onCreate set up.
 */
package dralalio.launcher.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.core.AudioUtils
import app.core.BaseActivity
import app.core.BasePreference
import app.core.DefaultFeatureContext
import app.core.DialogContext
import app.core.DispatchRunnable
import app.core.FeatureContext
import app.core.FeatureFlags
import app.core.ParentScreen
import app.core.PreferenceContext
import app.core.PreferenceItem
import app.core.PreferenceParams
import app.core.PreferenceView
import app.core.ResourceProvider
import app.core.SettingsPage
import app.core.SharedState
import app.core.ViewActionFunction
import dralalio.launcher.R
import org.koin.android.ext.android.get

/** The settings screen: the app's preferences in a PreferenceView, then the at-a-glance styles. */
class SettingsActivity : BaseActivity(), ParentScreen {
    lateinit var preferences: List<BasePreference>
    lateinit var view: PreferenceView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // locked is true without a Pro license. Only params(true) passes it on, so a free user
        // gives DefaultFeatureContext(true) to theme_sharing and false to every other row. A Pro
        // user gives false to all of them.
        val locked = !(get<FeatureContext>() as FeatureFlags).licenseState.isPro
        fun params(pro: Boolean) = PreferenceParams(SharedState(lifecycleScope), this, get(), DefaultFeatureContext(pro && locked), this, get(), ResourceProvider(), get())
        // One per setting; each row opens its help article, and sharing themes is a Pro feature.
        preferences = listOf(SettingPreference(params(false), "calculator", R.string.settings_calculator, 16),
            SettingPreference(params(false), "default_launcher", R.string.settings_default_launcher, 21),
            SettingPreference(params(false), "theme_wallpaper_fix", R.string.settings_theme_wallpaper_fix, 24, 25),
            SettingPreference(params(false), "community_themes", R.string.settings_community_themes, 26),
            SettingPreference(params(true), "theme_sharing", R.string.settings_theme_sharing, 27))
        // Each preference's onCreate runs once, before its item and view are requested; destroy in
        // onDestroy is its counterpart.
        preferences.forEach { it.onCreate() }
        val context = PreferenceContext(SettingsPage(this))
        // The items keep the preferences' order with the extra row last, so five preferences give
        // six rows. The adapter's positions index straight into this list.
        val items = preferences.map { it.createItem(this, context) } + PreferenceItem(getText(R.string.settings_at_a_glance_styles), context.page, 23)
        // Each preference makes the same list view; the first one's shows all the rows.
        view = preferences[0].createPreferenceView(this, DialogContext(this, null))
        // view.padding is in dp and becomes pixels, e.g. 16 at density 2.5 gives 40, truncated by
        // toInt.
        val padding = (view.padding * resources.displayMetrics.density).toInt()
        view.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = items.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the list's width
                // and grows with its text.
                layoutParams = RecyclerView.LayoutParams(-1, -2)
                setPadding(padding, padding, padding, padding)
            }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = items[position]
                (holder.itemView as TextView).text = item.title
                holder.itemView.setOnClickListener { ViewActionFunction(item.kind).invoke(item.page, it) }
                // Holders are recycled, so a row with a negative helpKind sets null to drop a
                // listener left from an earlier bind.
                holder.itemView.setOnLongClickListener(if (item.helpKind < 0) null else View.OnLongClickListener { ViewActionFunction(item.helpKind).invoke(item.page, it); true })
            }
        }
        setContentView(view.container)
    }

    override fun onDestroy() {
        DispatchRunnable(13, view).run()
        preferences.forEach { it.destroy() }
        super.onDestroy()
    }

    companion object {
        /** Starts the settings, scaling up from the view when there is one. */
        fun start(context: Context, view: View?) {
            AudioUtils.launch(Intent(context, SettingsActivity::class.java), context, view)
        }
    }
}
