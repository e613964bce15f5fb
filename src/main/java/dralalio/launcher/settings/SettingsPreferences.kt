/*
 * createItem resolves the title resource through getTitle with the activity. It pairs that title
 * with the context's page, the action kind and the help kind. The default helpKind of -1 gives the
 * row no long press.
 */
package dralalio.launcher.settings

import app.core.BasePreference
import app.core.PreferenceContext
import app.core.PreferenceItem
import app.core.PreferenceParams

/** A setting's preference: its row shows [title] and runs action [kind]; [helpKind] opens a second help article. */
class SettingPreference(params: PreferenceParams, key: String, private val title: Int, private val kind: Int, private val helpKind: Int = -1) :
    BasePreference(params, key) {
    override fun getKey(): String = key
    override fun createItem(param: SettingsActivity, item: PreferenceContext) = PreferenceItem(getTitle(title, param), item.page, kind, helpKind)
}
