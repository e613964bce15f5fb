/*
 * Runs the first-start screen in two steps. The first measured layout starts step 2: the
 * background fades in, then a Lottie logo animation plays with two haptic ticks. A back press or a
 * video error starts step 3: the intro video is paused, a fallback image is swapped in, and the
 * slogan, the legal text with privacy and terms links, an analytics opt-in row (compact layouts
 * only) and the accept and decline buttons are revealed one by one. Both steps go through setStep,
 * which tracks currentStep and a single pendingJob in the view's lifecycle scope, so starting one
 * step cancels the other's running animation. The host HomeActivity is switched to fullscreen and
 * has this fragment registered while it lives; onDestroy undoes both.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.media.AudioManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.dash.DashMediaSource
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.checkbox.MaterialCheckBox
import kotlin.Unit
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class FirstStartFragment : ClickController(R.layout.first_start_fragment), ViewTreeObserver.OnGlobalLayoutListener {
    private val argsStore: OnboardingArgsStore = get()
    /**
     * Read once when the fragment is constructed, so a null args value throws
     * IllegalStateException before any view exists.
     */
    private val onboardingArgs: OnboardingArgs = checkNotNull(argsStore.args.value)

    private lateinit var surfaceView: SurfaceView
    private lateinit var fadeOutOverlay: View
    private lateinit var videoContainer: ViewGroup
    private lateinit var videoCaption: TextView

    private lateinit var videoFallbackImage: ImageView

    private lateinit var slogan: TextView
    private lateinit var legalText: TextView
    private lateinit var analyticsOptInItem: View
    private lateinit var analyticsOptInCheckbox: MaterialCheckBox
    private lateinit var buttonPositive: TextView
    private lateinit var buttonNegative: TextView
    private lateinit var logoView: LottieAnimationView
    private lateinit var firstStartLayout: View
    private lateinit var firstStartBackground: View
    private lateinit var progressBar: ProgressBar
    private lateinit var termsContainer: View
    private lateinit var termsContainerBody: ViewGroup
    private lateinit var videoPlayer: AudioController

    private val legalProvider: LegalProvider by inject()
    private val style: StyleHolder by inject()
    private val analytics: PrimaryHandle by inject()
    private val haptics: KeyframeFactory by inject()
    private val mediaCache: MediaCache by inject()
    private val videoConfig: VideoConfig by inject()

    /**
     * Jumps straight to the terms step; a repeat press does nothing because setStep ignores the
     * step already current.
     */
    val backPressHandler = BackPressHandler { setStep(3) }

    /**
     * Evaluated once at construction and reused by initializeTermsUi and showButtons.
     */
    private val isCompactLayout: Boolean = get<LayoutMode>().isCompact()

    private lateinit var coroutineScope: LifecycleCoroutineScope

    /**
     * Starts at 1, a value no caller passes, so the first setStep(2) or setStep(3) always runs.
     */
    private var currentStep = 1
    private var state: FirstStartState = IdleState
    /**
     * Holds the animation coroutine of the current step, so the next setStep can cancel it.
     */
    private var pendingJob: Job? = null
    private var animationStarted = false

    override fun onViewCreated(container: View) {
        val context = container.context

        coroutineScope = viewLifecycleOwner.lifecycleScope

        firstStartLayout = container.findViewById(R.id.first_start_layout)
        firstStartBackground = container.findViewById(R.id.first_start_background)
        logoView = container.findViewById(R.id.logo)
        surfaceView = container.findViewById(R.id.surface_view)
        videoContainer = container.findViewById(R.id.video_container)
        videoFallbackImage = container.findViewById(R.id.video_fallback_image)
        progressBar = container.findViewById(R.id.progress_bar)
        termsContainer = container.findViewById(R.id.terms_container)
        fadeOutOverlay = container.findViewById(R.id.fade_out_overlay)
        buttonPositive = container.findViewById(R.id.button_positive)
        buttonNegative = container.findViewById(R.id.button_negative)
        videoCaption = container.findViewById(R.id.video_caption)
        slogan = container.findViewById(R.id.slogan)
        termsContainerBody = container.findViewById(R.id.terms_container_body)
        legalText = container.findViewById(R.id.legal_text)
        analyticsOptInItem = container.findViewById(R.id.analytics_opt_in_item)
        analyticsOptInCheckbox = container.findViewById(R.id.analytics_opt_in_checkbox)

        // Pads the root by the system bar insets, because the activity goes fullscreen, and
        // returns the insets unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(firstStartLayout) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            firstStartLayout.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
        // Removed in onGlobalLayout after the first pass, so the text-size check and setStep(2)
        // happen once per view.
        firstStartLayout.viewTreeObserver.addOnGlobalLayoutListener(this)

        val playerConfig = videoConfig
        val mediaSourceFactory = DashMediaSource.Factory(mediaCache.dataSourceFactory)
        // A playback error skips the logo step and goes directly to the terms.
        val errorHandler = VideoErrorHandler { setStep(3) }
        videoPlayer = AudioController(
            mediaSourceFactory = mediaSourceFactory,
            videoUrl = "https://media.example/onboarding.mpd",
            videoSurfaceView = surfaceView,
            lifecycle = viewLifecycleOwner.lifecycle,
            coroutineScope = coroutineScope,
            errorHandler = errorHandler,
            enableTimecode = false,
            showSubtitles = false,
            isLowMemoryDevice = playerConfig.isLowMemoryDevice,
            isSlowNetwork = playerConfig.isSlowNetwork,
            skipVideoForOnboarding = playerConfig.skipVideoForOnboarding
        )

        // Start hidden until the intro animations reveal them.
        surfaceView.visibility = View.INVISIBLE
        // Made visible in runLogoAnimation after the background fade finishes, or in runIntroAnimation.
        firstStartLayout.visibility = View.INVISIBLE

        (requireActivity() as HomeActivity).fragmentListeners.register(this)
        setupWindowFlags()

        // The surface stays invisible until the player reports it is playing, so an empty surface
        // is never shown; runIntroAnimation later checks this visibility to decide whether to fade
        // the video out.
        PlayerWrapper(videoPlayer.playbackState)
            .onEach { isPlaying ->
                if (isPlaying) {
                    surfaceView.visibility = View.VISIBLE
                }
            }
            .launchIn(coroutineScope)

        initializeTermsUi(context)
    }

    override fun onDestroyView() {
        // Covers the case where the view is destroyed before any layout pass removed the listener.
        firstStartLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        (requireActivity() as HomeActivity).fragmentListeners.unregister(this)
        // Undoes setupWindowFlags from onViewCreated, restoring the status bar of the host
        // activity.
        resetWindowFlags()
    }

    private fun setupWindowFlags() {
        (requireActivity() as HomeActivity).apply {
            fullscreen = true
            updateStatusBar()
        }
    }

    private fun resetWindowFlags() {
        (requireActivity() as HomeActivity).apply {
            fullscreen = false
            updateStatusBar()
        }
    }

    private fun initializeTermsUi(context: Context) {
        val legalUrls = legalProvider.legalUrls
        val onLinkFailed: () -> Unit = {}
        val privacyPolicySpan = LinkSpan { legalUrls.openPrivacyPolicy(context, onLinkFailed) }
        val termsSpan = LinkSpan { legalUrls.openTermsOfService(context, onLinkFailed) }

        val privacyText = context.getString(R.string.terms_privacy_policy)
        val termsText = context.getString(R.string.terms_terms_of_service)

        // The two link labels are formatted into the sentence, then found again with indexOf to
        // place the spans; both must appear in the result, and only their first occurrence gets a
        // link.
        val text = context.getString(R.string.terms_text_v2, privacyText, termsText)
        val termsStart = text.indexOf(termsText)
        val privacyStart = text.indexOf(privacyText)
        val spannable = SpannableStringBuilder(text)
        // End index is start plus label length, e.g. a 14-character label found at index 29 gives
        // a span over 29 until 43; INCLUSIVE_EXCLUSIVE lets text inserted at the start join the
        // span but not text at the end.
        spannable.setSpan(
            privacyPolicySpan,
            privacyStart,
            privacyText.length + privacyStart,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            termsSpan,
            termsStart,
            termsText.length + termsStart,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod the TextView would not deliver taps to the LinkSpans.
        legalText.movementMethod = LinkMovementMethod.getInstance()
        legalText.setText(spannable, TextView.BufferType.SPANNABLE)

        val backgroundColor = ColorResolver.resolve(context, R.color.first_start_background)
        slogan.background =
            GradientFactory.create(backgroundColor, 90.0f, offsetStart = 0.0f, offsetEnd = 0.2f)

        // Compact layouts drop the top padding of the terms body.
        if (isCompactLayout) {
            // Drop the top padding of the terms body
            termsContainerBody.setPadding(
                termsContainerBody.paddingLeft,
                0,
                termsContainerBody.paddingRight,
                termsContainerBody.paddingBottom
            )
            setVisibilityFor(legalText, null, null, null)
        }
    }

    private fun startOnboarding() {
        // Throws IllegalStateException when the args are not valid.
        check(onboardingArgs.isValid)

        // On compact devices, loading is shown from the fragment's own lifecycle scope and the
        // FirstStartEvent is not tracked.
        if (DeviceChecks.isCompact()) {
            lifecycleScope.launch {
                LoadingUi.show(requireContext(), this@FirstStartFragment)
            }
            return
        }
        analytics.track(
            FirstStartEvent(
                style.primaryColor,
                style.secondaryColor,
                style.textSize,
                style.selectedColor,
                style.selectedTextColor,
                style.unselectedTextColor
            )
        )

        // The tracking call can outlive the fragment's attachment, so requireContext is only
        // reached while the fragment is added.
        if (!isAdded) return
        val context = requireContext()
        coroutineScope.launch {
            LoadingUi.show(context, this@FirstStartFragment)
        }
    }

    override fun onGlobalLayout() {
        // Removed first so this runs once, at the first pass where line counts are known.
        firstStartLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Check if the legal text exceeds 2 lines and reduce text size if needed
        if (legalText.lineCount > 2) {
            val smallerTextSize =
                DimenUtils.getDimen(legalText.context, R.dimen.tertiary_text_size)
            legalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerTextSize)
        }
        setStep(2)
    }

    private fun setStep(step: Int) {
        // A step runs once, so a later back press or video error doesn't reveal the terms again.
        if (step == currentStep) return
        currentStep = step
        // Cancelling suspends the other step at its current await, so step 3 can interrupt a
        // running logo animation.
        pendingJob?.cancel()
        pendingJob = coroutineScope.launch {
            when (step) {
                2 -> runLogoAnimation()
                3 -> runIntroAnimation()
            }
        }
    }

    /**
     * Step 2: after the background fade, it suspends until the Lottie logo animation ends.
     */
    private suspend fun runLogoAnimation() {
        // Show background after a short delay
        if (Animations.durationScale != 0.0f) {
            // Skipped when system animations are off (durationScale 0), so the screen isn't held
            // back for nothing.
            delay(300L)
        }
        firstStartBackground.animate()
            .alpha(1.0f)
            .setInterpolator(Interpolators.DEFAULT)
            .setDuration(1000L)
            .withLayer()
            .awaitEnd()

        // The layout becomes visible only after the background fade has finished.
        firstStartLayout.visibility = View.VISIBLE

        val firstEffect = haptics.createKeyframes(3) { }
        val secondEffect = haptics.createKeyframes(3) { }

        // Start logo animation
        val keyframes = arrayOf(
            Keyframe(0.56f, firstEffect),
            Keyframe(0.65f, secondEffect)
        )
        // Index of the next haptic keyframe; each update plays at most one, in order, so if one
        // frame passes both 0.56 and 0.65 the second fires on the next update.
        var nextKeyframe = 0
        logoView.addAnimatorUpdateListener { animation ->
            if (nextKeyframe < keyframes.size &&
                animation.animatedFraction >= keyframes[nextKeyframe].progress
            ) {
                haptics.play(keyframes[nextKeyframe].effect)
                nextKeyframe++
            }
        }
        logoView.playAnimation()

        // Suspend until the logo animation has finished
        val logo = logoView
        // With a non-Lottie drawable or animations disabled, the method returns without waiting.
        val drawable = logo.drawable
        if (drawable is LottieDrawable && drawable.animationsEnabled(logo.context)) {
            // A visible drawable that is not animating is reported rather than awaited, since its
            // end callback might never come.
            if (!drawable.isAnimating && drawable.isVisible) {
                ErrorReporter.report(IllegalStateException("Animation must be started before calling waitForCompletion to ensure it completes."))
            } else {
                // Resumes when the animation ends; the listener removes itself, and cancellation
                // by setStep also removes it so it doesn't leak.
                suspendCancellableCoroutine<Unit> { continuation ->
                    val listener = object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            logo.removeAnimatorListener(this)
                            // Guards against resuming a continuation that has already been
                            // cancelled.
                            if (continuation.isActive) {
                                continuation.resume(Unit)
                            }
                        }
                    }
                    logo.addAnimatorListener(listener)
                    continuation.invokeOnCancellation { logo.removeAnimatorListener(listener) }
                }
            }
        }
    }

    /**
     * Step 3: stops the intro video, fades it out, shows the fallback image and then reveals the
     * terms controls.
     */
    private suspend fun runIntroAnimation() {
        // Shown here too, for a step 3 that cancelled step 2 before it showed them.
        firstStartBackground.alpha = 1.0f
        firstStartLayout.visibility = View.VISIBLE
        videoContainer.visibility = View.VISIBLE

        // Pause playback and give up audio focus
        val player = videoPlayer
        // Pausing alone keeps audio focus, so the focus request is abandoned next.
        player.player.pause()
        val audioManager = player.audioManager
        if (audioManager != null) {
            val request = player.audioFocusRequest
            // The request is cleared only when abandoning is granted; otherwise it is kept for a
            // later attempt.
            if (request != null &&
                AudioUtils.abandonAudioFocus(audioManager, request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            ) {
                player.audioFocusRequest = null
            }
        }

        // Hide logo before fading out the video
        if (logoView.visibility == View.VISIBLE) {
            hideLogo()
        }

        // Fades in only if the video ever played; the overlay covers the video before the surface
        // is removed, then goes back to transparent so it does not hide what follows.
        if (surfaceView.visibility == View.VISIBLE) {
            fadeOutOverlay.animate()
                .alpha(1.0f)
                .setInterpolator(Easings.STANDARD)
                .setDuration(800L)
                .awaitEnd()
            surfaceView.visibility = View.GONE
            fadeOutOverlay.alpha = 0.0f
        }

        // Hides the caption along with the video it belongs to.
        videoCaption.alpha = 0.0f
        val fallbackImage = videoFallbackImage
        fallbackImage.setImageDrawable(fallbackImage.context.getDrawable(R.drawable.onboarding_fallback_image))
        fallbackImage.alpha = 0.0f
        fallbackImage.visibility = View.VISIBLE
        // The shift is 10 dp in pixels, e.g. -20 px at density 2.0; the buttons wait until this
        // animation ends.
        Animations.translateY(
            0.0f,
            -(10.0f * requireContext().resources.displayMetrics.density),
            10,
            fallbackImage,
            false
        ).awaitEnd()

        showButtons()
    }

    /**
     * Slides the logo up by 10 dp over 300 ms, then removes it from layout.
     */
    private suspend fun hideLogo() {
        Animations.translateYOut(
            logoView,
            0.0f,
            -(10.0f * requireContext().resources.displayMetrics.density),
            10
        )
            .setDuration(300L)
            .awaitEnd()
        logoView.visibility = View.GONE
    }

    /**
     * Reveals the terms controls top to bottom, staggered by 50 ms delays; the slide animations
     * are not awaited, so the entries overlap.
     */
    private suspend fun showButtons() {
        // 20 dp in pixels, e.g. 40 px at density 2.0, shared by every slide below.
        val textTranslation = 20.0f * requireContext().resources.displayMetrics.density
        animationStarted = true
        var accepted = false
        // Progressively reveal terms container elements
        termsContainer.visibility = View.VISIBLE

        // INVISIBLE keeps each item's space, so the layout does not jump as the items appear in
        // turn.
        buttonPositive.visibility = View.INVISIBLE
        legalText.visibility = View.INVISIBLE

        if (isCompactLayout) {
            analyticsOptInItem.visibility = View.INVISIBLE
        }

        Animations.translateY(
            0.0f,
            textTranslation,
            2,
            slogan, false
        )
        delay(50L)

        // Then legal text (terms of service)
        legalText.visibility = View.VISIBLE
        Animations.translateY(
            0.0f,
            textTranslation,
            2,
            legalText, false
        )
        delay(50L)

        if (isCompactLayout) {
            analyticsOptInItem.visibility = View.VISIBLE
            Animations.translateY(
                0.0f,
                textTranslation,
                2,
                analyticsOptInItem, false
            )

            bindAnalytics(analyticsOptInItem, haptics)

            // Makes the whole row a tap target for the checkbox.
            analyticsOptInItem.setOnClickListener { analyticsOptInCheckbox.toggle() }
            delay(50L)
        }

        buttonPositive.visibility = View.VISIBLE
        Animations.translateY(
            0.0f,
            textTranslation,
            2,
            buttonPositive, false
        )

        bindAnalytics(buttonPositive, haptics)

        // The accepted flag ensures a double tap starts onboarding only once.
        buttonPositive.setOnClickListener {
            if (!accepted) {
                accepted = true
                startOnboarding()
            }
        }
        // Declining closes the host activity.
        buttonNegative.setOnClickListener { activity?.finish() }
    }

    companion object
}
