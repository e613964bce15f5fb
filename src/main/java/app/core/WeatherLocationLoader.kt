/*
 * Runs one location-and-weather load on a loader view. It starts the callback's request, gets a
 * location, looks up weather off the main thread and saves it. It then replaces the loading
 * animation with a header showing the city text. Each return path ends with callback.finish(),
 * either at once or after the fade sequence.
 */
package app.core

import android.content.Context
import android.view.View
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import dralalio.launcher.weather.location.ExpectedNoLocationException
import dralalio.launcher.weather.location.NoLocationException
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.common.api.ResolvableApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class WeatherLocationLoader(
  private val forceRefresh: Boolean,
  private val viewModel: LoaderViewModel,
  private val contextRef: WeakReference<Context>,
  private val uiHelper: UiHelper,
  private val isDetailed: Boolean
) {

  suspend operator fun invoke(callback: LoaderCallback, rootView: View) {
    val locationSource = viewModel.locationSource
    val weatherRepository = viewModel.weatherRepository

    val context = callback.context
    callback.requester.startRequest()

    val animationView = rootView.findViewById<LottieAnimationView>(R.id.animation_view)
    val headerTextView = rootView.findViewById<TextView>(R.id.header_text_view)

    val location = try {
      // With forceRefresh true, locateForced is used with the weak context; otherwise locate()
      // runs only when FeatureFlags.enabled, and with the flag off a SwitchCaseException is thrown
      // that neither catch below names.
      when (forceRefresh) {
        true -> locationSource.locateForced(contextRef)
        else -> when {
          FeatureFlags.enabled -> locationSource.locate()
          else -> throw SwitchCaseException(false)
        }
      }
    } catch (e: ExpectedNoLocationException) {
      // A ResolvableApiException cause finishes immediately with no header; any other cause shows
      // the no-location message through the animated sequence.
      when (e.cause) {
        is ResolvableApiException -> {
          callback.finish()
          return
        }
        else -> {
          showNoLocation(callback, animationView, headerTextView)
          return
        }
      }
    } catch (e: NoLocationException) {
      // This path reports the error and closes the sheet with no header text.
      val message = context.getString(R.string.error_no_location)
      viewModel.errorReporter.report(message, e)
      callback.finish()
      return
    }

    // The lookup runs on Dispatchers.Default, and execution returns to the caller's dispatcher
    // before saving and touching views, so callers must invoke this from the main thread.
    val weatherInfo = withContext(Dispatchers.Default) {
      LocationLookupBlock(viewModel, location)()
    }

    weatherRepository.save(weatherInfo, isDetailed)

    // The formatted address wins; describe() is used when address is null or format returns null.
    val cityText: String? =
      weatherInfo.address?.let { AddressFormatter.format(it) } ?: weatherInfo.describe()

    // Timings add up to 600 + 250 + 300 + 2000 = 3150 ms between the lookup and finish, not
    // counting frame delays.
    delay(600L)

    animationView.animate().alpha(0f)
      .setInterpolator(Interpolators.FADE_OUT)
      .setDuration(250)
      .awaitAnimation()
    animationView.visibility = View.GONE
    animationView.cancelAnimation()

    headerTextView.text = cityText
    // The flag is true here and false in showNoLocation, the only styling difference between
    // success and error headers.
    uiHelper.headerStyler.fade(headerTextView, true)
    headerTextView.animate().alpha(1f)
      .setInterpolator(Interpolators.FADE_IN)
      .setDuration(300)
      .awaitAnimation()

    delay(2000L)
    callback.finish()
  }

  /**
   * Mirrors the success sequence with the same delays, but shows the error string.
   */
  private suspend fun showNoLocation(
    callback: LoaderCallback,
    animationView: LottieAnimationView,
    headerTextView: TextView
  ) {
    val errorText: CharSequence = callback.context.getString(R.string.error_no_location)

    delay(600L)

    animationView.animate().alpha(0f)
      .setInterpolator(Interpolators.FADE_OUT)
      .setDuration(250)
      .awaitAnimation()

    animationView.visibility = View.GONE
    animationView.cancelAnimation()

    headerTextView.text = errorText
    uiHelper.headerStyler.fade(headerTextView, false)
    headerTextView.animate().alpha(1f)
      .setInterpolator(Interpolators.FADE_IN)
      .setDuration(300)
      .awaitAnimation()

    delay(2000L)
    callback.finish()
  }
}
