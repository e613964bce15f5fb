/*
 * Converts small integer codes used across the launcher into names, other codes or simple derived
 * numbers, and wraps a few casts and calls into theme, survey, view-sizing, closing and script
 * code. Most lookups are independent `when` tables: some return the string "null" for an unknown
 * input, while others throw NullPointerException. Several helpers cast their first argument to a
 * concrete type (ThemeStore, StringReplacer, SuspendState) and throw ClassCastException if it is
 * anything else. `resolveDimension` and `getViewSpecs` work together to turn a view's layout
 * params, current size and padding into width and height specs, or null when a size is not known
 * yet.
 */
package app.core

import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import dralalio.launcher.theming.ThemeStore
import dralalio.launcher.theming.WallpaperColorPalette
import dralalio.launcher.usage.survey.SurveyQuestionType
import java.util.concurrent.ExecutorService

/**
 * Maps job states 1 to 6 to their names; any other value yields the literal string "null" instead
 * of an exception.
 */
fun getJobStateName(state: Int): String {
    return when (state) {
        1 -> "ENQUEUED"
        2 -> "RUNNING"
        3 -> "SUCCEEDED"
        4 -> "FAILED"
        5 -> "BLOCKED"
        6 -> "CANCELLED"
        else -> "null"
    }
}

/**
 * Uses the same table as getJobStateName, but an unknown state throws NullPointerException, so
 * callers get no placeholder text.
 */
fun getJobStatusName(state: Int): String {
    return when (state) {
        1 -> "ENQUEUED"
        2 -> "RUNNING"
        3 -> "SUCCEEDED"
        4 -> "FAILED"
        5 -> "BLOCKED"
        6 -> "CANCELLED"
        else -> throw NullPointerException()
    }
}

/**
 * Section codes 1 to 3 map to names; anything else yields the string "null".
 */
fun getSectionName(section: Int): String {
    return when (section) {
        1 -> "HEADER"
        2 -> "CATEGORIES"
        3 -> "FOOTER"
        else -> "null"
    }
}

/**
 * Only 1 and 2 are valid; every other value throws NullPointerException.
 */
fun getSourceName(source: Int): String {
    when (source) {
        1 -> return "PREDEFINED"
        2 -> return "USER"
        else -> throw NullPointerException()
    }
}

/**
 * Each supported version returns its own fixed address string; any other version throws
 * NullPointerException.
 */
fun getTermsUrl(version: Int): String {
    when (version) {
        1 -> return "https://app.example/terms/v1"
        2 -> return "https://app.example/terms/v2"
        else -> throw NullPointerException()
    }
}

/**
 * Statuses 1 to 12 map to message constants; values outside that range throw NullPointerException.
 */
fun getUploadStatusMessage(status: Int): String {
    return when (status) {
        1 -> "CLIENT_UPLOAD_ELIGIBILITY_UNKNOWN"
        2 -> "CLIENT_UPLOAD_ELIGIBLE"
        3 -> "MEASUREMENT_SERVICE_NOT_ENABLED"
        4 -> "ANDROID_TOO_OLD"
        5 -> "NON_PLAY_MODE"
        6 -> "SDK_TOO_OLD"
        7 -> "MISSING_JOB_SCHEDULER"
        8 -> "NOT_ENABLED_IN_MANIFEST"
        9 -> "CLIENT_FLAG_OFF"
        10 -> "SERVICE_FLAG_OFF"
        11 -> "PINNED_TO_SERVICE_UPLOAD"
        12 -> "MISSING_SGTM_SERVER_URL"
        else -> throw NullPointerException()
    }
}

/**
 * Codes 0 to 8 map to 1 to 9, and 20 to 22 map to 10 to 12. For example, code 21 gives 11. Any
 * other code gives 0 rather than failing.
 */
fun mapCodeToValue(code: Int): Int {
    return when (code) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        5 -> 6
        6 -> 7
        7 -> 8
        8 -> 9
        20 -> 10
        21 -> 11
        22 -> 12
        else -> 0
    }
}

/**
 * Inverse of mapCodeToValue, so 11 gives back 21. The 0 that mapCodeToValue returns for unknown
 * codes is not in this table, so it throws here.
 */
fun mapValueToCode(value: Int): Int {
    return when (value) {
        1 -> 0
        2 -> 1
        3 -> 2
        4 -> 3
        5 -> 4
        6 -> 5
        7 -> 6
        8 -> 7
        9 -> 8
        10 -> 20
        11 -> 21
        12 -> 22
        else -> throw NullPointerException()
    }
}

/**
 * The offset is added before scaling: with a base of 5, offset 2 and scale 3, the result is (5 +
 * 2) * 3 = 21.
 */
fun combineOffsetScaled(input: Int, offset: Int, scale: Int): Int =
    (ScaleHelper.baseValue(input) + offset) * scale

/**
 * True for 3, 4 and 6, which getJobStateName names SUCCEEDED, FAILED and CANCELLED. States 1, 2
 * and 5 are not terminal.
 */
fun isTerminalState(state: Int): Boolean =
    state == 3 || state == 4 || state == 6

fun invokeOn(context: LauncherContext, args: InvokeArgs): Any? {
    val store = context as ThemeStore
    return store.applyTheme(true, false, null, null, args)
}

/**
 * Integer division truncates before the offset is added: 10 * 7 / 4 = 17, plus 3 gives 20, and a
 * minSize of 25 raises the result to 25.
 */
fun computeClampedSize(width: Int, height: Int, divisor: Int, offset: Int, minSize: Int): Int =
    (width * height / divisor + offset).coerceAtLeast(minSize)

/**
 * The holder is not read, so every call returns the same pair 3 and 8.
 */
fun createDefaultResult(holder: ResourceHolder): DefaultResult = DefaultResult(
    3,
    8
)

/**
 * The task is only scheduled on the store's scope, so this function returns before the theme is
 * updated.
 */
fun enqueueThemeUpdate(context: LauncherContext, immediate: Boolean, animate: Boolean = false, seed: Int? = null, palette: WallpaperColorPalette? = null) {
    val store = context as ThemeStore
    WorkScheduler.launchTask(store.scope, input = ThemeUpdateTask(store, immediate, animate, seed, palette, null))
}

/**
 * key1 is written first, so if both keys are equal, value2 wins. When both keys are new, key1
 * comes first in iteration order.
 */
fun putEntries(value1: Int, map: LinkedHashMap<String, Int>, key1: String, value2: Int, key2: String) {
    map[key1] = value1
    map[key2] = value2
}

/**
 * The flag is read at call time, and the smart cast from the `as` lets `context` call
 * cachedResultFor directly.
 */
fun getCachedResult(context: LauncherContext): CachedResult {
    val flag = (context as ThemeStore).stateFlag.get()
    return context.cachedResultFor(flag)
}

/**
 * The caller's builder is changed in place, so repeated calls build up text and each call returns
 * the whole content so far.
 */
fun appendAndBuild(receiver: StringBuilder, value: String, separator: Char): String {
    receiver.append(value)
    receiver.append(separator)
    return receiver.toString()
}

// Releases the resource with the method its type provides.
fun closeResource(closeable: AutoCloseable?) {
    // A null argument matches no `is` branch and reaches the else branch, so it throws
    // IllegalArgumentException.
    when (closeable) {
        is AutoCloseable -> closeable.close()
        is ExecutorService -> {
            ExecutorUtils.closeExecutor(closeable)
        }
        is TypedArray -> closeable.recycle()
        is MediaMetadataRetriever -> closeable.release()
        is MediaDrm -> closeable.release()
        is DrmManagerClient -> closeable.release()
        is ContentProviderClient -> closeable.release()
        else -> throw IllegalArgumentException()
    }
}

/**
 * The value goes through OffsetHelper.offsetBase first, and the two addends are then added
 * unchanged.
 */
fun addWithOffset(value: Int, first: Int, second: Int): Int {
    return OffsetHelper.offsetBase(value) + first + second
}

// Stores each question and then runs the follow-up block for it, each in its own transaction.
suspend fun processQuestionsSuspend(scope: SurveyCoroutineScope, list: ArrayList<QuestionItem>) {
    for (item in list) {
        val type: SurveyQuestionType = item.type
        val text: String = item.text
        // Both runSuspending calls are awaited in turn, so an item's question block finishes
        // before its follow-up starts, and the next item waits for both. An empty list does
        // nothing.
        TransactionRunner.runSuspending(scope.target, false, true, QuestionBlock(scope, type, text, 0))
        TransactionRunner.runSuspending(scope.target, false, true, LambdaBlock(26, scope, item))
    }
}

/**
 * The replacement mode is always REPLACE, and a holder that is not a StringReplacer throws
 * ClassCastException.
 */
suspend fun replaceValue(holder: ResourceHolder, target: ReplaceTarget, value: ReplaceValue): Any? {
    return (holder as StringReplacer)
        .replace(target, value, ReplaceMode.REPLACE)
}

fun sumWithBase(value: Int, first: Int, second: Int): Int {
    return SumHelper.sumBase(value) + first + second
}

/**
 * Returns the StringBuilder itself, so callers must call toString to get text.
 */
fun concatWithInt(prefix: String, value: Int, suffix: String) = StringBuilder((prefix))
    .append((value)).append((suffix))

/**
 * Example: a size of 300 with padding 40 gives FixedSize(260). A size of -1 with a fallback of 100
 * and padding 40 gives FixedSize(60). If both sizes are at or below the padding, the result is
 * null.
 */
fun resolveDimension(sizePx: Int, fallbackPx: Int, paddingPx: Int): DimensionSpec? = when {
    // -2 is WRAP_CONTENT, so the dimension stays unconstrained.
    sizePx == -2 -> NoConstraint
    else -> {
        // Prefer the size from the layout params minus the padding.
        val size = sizePx - paddingPx
        when {
            size > 0 -> {
                require(size > 0) { "px must be > 0." }
                FixedSize(size)
            }
            else -> {
                // Otherwise fall back to the view's current size minus the padding.
                val fixedSize = fallbackPx - paddingPx
                when {
                    fixedSize > 0 -> {
                        require(fixedSize > 0) { "px must be > 0." }
                        FixedSize(fixedSize)
                    }
                    // No usable size is known yet.
                    else -> null
                }
            }
        }
    }
}

/**
 * Missing layout params become -1, which is not -2, so the view's current size is used. The width
 * is resolved first, and a null width returns before the height is computed.
 */
fun getViewSpecs(wrapper: ViewWrapper): ViewSpecs? {
    val view = wrapper.view
    val widthSpecs: DimensionSpec = resolveDimension(
        view.layoutParams?.width ?: -1,
        view.width,
        view.paddingLeft + view.paddingRight
    ) ?: return null
    val heightSpecs: DimensionSpec = resolveDimension(
        view.layoutParams?.height ?: -1,
        view.height,
        view.paddingTop + view.paddingBottom
    ) ?: return null
    return ViewSpecs(widthSpecs, heightSpecs)
}

fun bindWithDefault(host: BindingHost, target: BindingTarget, position: Int) {
    host.bind(target, position, 0)
}

/**
 * Each Formattable is appended through its toString, so "a=", x, ", b=", y gives "a=" + x + ", b="
 * + y.
 */
fun concatObjects(firstPrefix: String, first: Formattable, secondPrefix: String, second: Formattable): String = buildString {
    append(firstPrefix)
    append(first)
    append(secondPrefix)
    append(second)
}

/**
 * The suffix parameter comes first but is appended last: ('!', "ab", "cd") gives "abcd!".
 */
fun concatWithChar(suffix: Char, first: String, second: String): String = StringBuilder(first)
    .append((second)).append((suffix)).toString()

fun dispatchTransition(transitioner: Transitioner, args: TransitionArgs) {
    transitioner.dispatch(args, false)
}

/**
 * Like concatWithInt, this returns the builder, not a String.
 */
fun concatFive(first: String, second: String, third: String, fourth: String, fifth: String) = StringBuilder((first))
    .append((second)).append((third)).append((fourth)).append((fifth))

/**
 * Same as addWithOffset with a third addend.
 */
fun sumWithOffsets(value: Int, first: Int, second: Int, third: Int): Int {
    return OffsetHelper.offsetBase(value) + first + second + third
}

/**
 * The nullable ints are passed to InvokeBlock as they are. A call that is not a SuspendState, or a
 * runner that is not a BlockRunner, throws ClassCastException.
 */
suspend fun launchWithDefaults(call: SuspendCall, target: CallTarget, first: Int? = null, second: Int? = null, third: Int? = null, flags: Int = 18): Any? {
    val state = call as SuspendState
    val runner = state.runner
    val block = InvokeBlock(target, first, second, third, state, 6)
    return (runner as BlockRunner).runBlock(flags, block)
}

fun resolveMemberLookup(target: ScriptObject, key: PropertyKey, scope: ScriptScope, list: ArrayList<ScriptValue>): ScriptValue {
    val name: String = key.name

    return when {

        // An object's own member is checked before the built-in name, so a member called
        // hasOwnProperty takes precedence over the built-in one. A member that is not a function
        // throws.
        target.hasMember(name) -> {
            val value = target.member(name)
            when {
                value !is ScriptFunction -> throw IllegalArgumentException("$name is not a function")
                else -> value.call(scope, list)
            }
        }

        "hasOwnProperty" == name -> {
            ArgumentChecks.requireCount(1, "hasOwnProperty", list)
            val argument = list[0]
            // The single argument is evaluated, converted to a string and then looked up as a
            // member name on the target.
            when (target.hasMember((scope.evaluator as ExpressionEvaluator).evaluate(scope, argument).asString())) {
                true -> ScriptValue.TRUE
                else -> ScriptValue.FALSE
            }
        }

        else -> throw IllegalArgumentException("Object has no function $name")
    }
}
