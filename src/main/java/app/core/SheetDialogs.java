/*
 * Builds bottom-sheet and dialog content by appending items, headers, messages, buttons and a text
 * input to a SheetBuilder or UiHelper, and holds small converters: config reads, status-to-name
 * lookups, order-details text and view attach or visibility changes. Several item helpers take a
 * flags int whose set bits drop an argument in favour of a default, then pass everything to
 * addItemRaw. addItemRaw picks a tile layout from the kind and appends a SheetItem indexed by the
 * list's size at that moment, so items keep the order in which the helpers run. The UiHelper
 * message and title setters each throw once a non-null value is already stored.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import dralalio.launcher.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.NoWhenBranchMatchedException;

public abstract class SheetDialogs {
    public static void addVideoSheet(SheetBuilder sheetBuilder, VideoData videoData, Navigator navigator) {
        // The layout and its VideoSheetAction are registered together, so the view is bound with
        // this navigator and video data.
        sheetBuilder.addLayout(R.layout.dialog_sheet_video, new VideoSheetAction(18, navigator, videoData));
    }

    /**
     * A tip's sheet: the icon, the message and one button that runs action and closes the sheet;
     * onDismiss runs once the sheet has closed. Mask bit 4 leaves the title out, and bit 16 centres
     * the message.
     */
    public static OnboardingDialog build(SheetDialogs sheetDialogs, DialogContext dialogContext, int messageRes, CharSequence title, int buttonRes, int iconRes, OneArgFunction onDismiss, ActionFunction action, int flags) {
        Context context = dialogContext.context;
        SheetBuilder sheetBuilder = new SheetBuilder(context);
        sheetBuilder.setTitle((flags & 4) != 0 ? null : title, null);
        // The icon style is fetched once, and the lambda below captures it. The image view is
        // bound through it with that view as the middle argument and null for the other two.
        SuspendFunction3 icon = sheetBuilder.getIconStyle(iconRes);
        sheetBuilder.addLayout(R.layout.dialog_sheet_padded_image, new PaddedImageAction(view -> icon.invoke(null, view, null), R.dimen.material32, R.dimen.material24, null, 1));
        // The trailing flags of 0 leave bit 2 of addMessageItem clear, so the centring chosen by
        // bit 16 here is not overridden.
        addMessageItem(sheetBuilder, context.getText(messageRes), (flags & 16) != 0, 0);
        // Items appear in call order: image, then message, then this button.
        sheetBuilder.addButton(context.getText(buttonRes), new ButtonAction(1, action));
        return new OnboardingDialog(sheetBuilder, onDismiss);
    }

    public static void addTextItem(SheetBuilder sheetBuilder, CharSequence text) {
        // The index is the list size before adding, so appended items get 0, 1, 2 and so on,
        // matching their list positions.
        sheetBuilder.items.add(new TextItem(text, null, sheetBuilder.items.size()));
    }

    /**
     * Returns a config value as a double held in [0, 1]. A missing key or a value of type 0 gives
     * 0.0. Text that will not parse is reported and also gives 0.0. For example, " 0.75 " gives
     * 0.75, "2.5" gives 1.0, "-3" gives 0.0 and "abc" gives 0.0 after the report.
     */
    public static double readDouble(ConfigProvider configProvider, String key) {
        ConfigValue configValue = configProvider.getValue(key);
        double fallback = 0.0d;
        Double parsed = null;
        if (configValue != null) {
            try {
                int type = configValue.type;
                double number;
                if (type == 0) {
                    number = 0.0d;
                } else {
                    String text = (type == 0 ? "" : configValue.value).trim();
                    try {
                        number = Double.valueOf(text);
                    } catch (NumberFormatException e) {
                        // NumberFormatException is a subclass of IllegalArgumentException, so this
                        // wrapped exception lands in the catch below with the offending text in
                        // its message.
                        throw new IllegalArgumentException("[Value: " + text + "] cannot be converted to a double.", e);
                    }
                }
                parsed = number;
            } catch (IllegalArgumentException e) {
                DimenUtils.reportError(e);
            }
        }
        // Clamp example: a parsed 1.4 becomes 1.0, and a parsed -0.2 becomes 0.0.
        return AnimationKt.clamp(parsed != null ? parsed.doubleValue() : fallback, 0.0d, 1.0d);
    }

    public static String appendLong(String string, long value) {
        // Plain string concatenation: a null string yields "null" followed by the digits, so
        // appendLong(null, 5) gives "null5".
        return string + value;
    }

    public static String privacyPolicyUrl(int status) {
        switch (status) {
            case 1:
                return "https://app.example/privacy/v1";
            case 2:
                return "https://app.example/privacy/v2";
            default:
                // Only statuses 1 and 2 map to an address; any other value ends in a thrown
                // NullPointerException.
                throw null;
        }
    }

    public static ByteResult readBytes(ByteStream stream, byte[] bytes, int length) {
        ByteSink sink = ByteSinkFactory.create();
        // The callback wraps the sink, so the bytes handed to it during the read collect in the
        // sink.
        ByteCallback callback = new ByteCallback(18, sink);
        stream.read(bytes, 0, length, ReadMode.BLOCKING, callback);
        // The sink is copied out only after read returns in BLOCKING mode.
        return new ByteResult(sink.toByteArray());
    }

    /**
     * Flag bits: 4 drops the description, 8 drops the binder, 16 switches the style from POSITIVE
     * to NEUTRAL, 32 drops the click handler and 128 disables the item.
     */
    public static void addButtonItem(SheetBuilder sheetBuilder, Object identity, CharSequence title, CharSequence description, SuspendFunction3 binder, ActionFunction onClick, int flags) {
        CharSequence itemDescription = (flags & 4) != 0 ? null : description;
        SuspendFunction3 itemBinder = (flags & 8) != 0 ? null : binder;
        ButtonStyle primaryStyle = (flags & 16) != 0 ? ButtonStyle.NEUTRAL : ButtonStyle.POSITIVE;
        ActionFunction clickBody = (flags & 32) != 0 ? null : onClick;
        boolean enabled = (flags & 128) == 0;
        // Without a click body no ButtonAction is built, and the tile gets a null onClick.
        ButtonAction button = clickBody != null ? new ButtonAction(1, clickBody) : null;
        // Mask 2048 only discards the (null) option, so addItemRaw picks its default option for
        // kind 5.
        addItemRaw(sheetBuilder, 5, identity, title, itemDescription, itemBinder, primaryStyle, button, null, false, true, enabled, null, null, 2048);
    }

    public static String appendInt(String string, int value) {
        return string + value;
    }

    public static void setMessage(UiHelper uiHelper, CharSequence message, int flags) {
        // Bit 2 turns centring off and bit 4 hides the message.
        boolean centered = !((flags & 2) != 0);
        boolean visible = !((flags & 4) != 0);
        // The guard only trips on a non-null message, so setting null leaves the message open for
        // a later call.
        if (!(uiHelper.message == null)) {
            throw new IllegalStateException("You already set the message; it cannot be set twice.");
        }
        uiHelper.message = message;
        uiHelper.messageCentered = centered;
        uiHelper.messageVisible = visible;
    }

    public static void addActionItem(SheetBuilder sheetBuilder, Object identity, CharSequence title, CharSequence description, SuspendFunction3 binder, ActionFunction onClick, boolean selectable, int flags) {
        // Bits 4, 8 and 32 drop the description, binder and click handler. Bit 128 forces the tile
        // clickable whatever selectable says.
        CharSequence itemDescription = (flags & 4) != 0 ? null : description;
        SuspendFunction3 itemBinder = (flags & 8) != 0 ? null : binder;
        ActionFunction clickBody = (flags & 32) != 0 ? null : onClick;
        boolean clickable = (flags & 128) != 0 ? true : selectable;
        ButtonAction button = clickBody != null ? new ButtonAction(0, clickBody) : null;
        // The tile is kind 4 with NEUTRAL style, and mask 2048 leaves its option to the defaults.
        addItemRaw(sheetBuilder, 4, identity, title, itemDescription, itemBinder, ButtonStyle.NEUTRAL, button, null, false, clickable, false, null, null, 2048);
    }

    /**
     * The cast means any FeatureContext other than a FeatureFlags throws ClassCastException before
     * the listener is added.
     */
    public static void addItem(FeatureContext featureContext, FlagListener flagListener) {
        ((FeatureFlags) featureContext).listeners.add(flagListener);
    }

    public static void writeFourStrings(ListWriter listWriter, String str, String str2, String str3, String str4) {
        // The four strings are written in argument order.
        listWriter.write(str);
        listWriter.write(str2);
        listWriter.write(str3);
        listWriter.write(str4);
    }

    public static void addHeaderItem(SheetBuilder sheetBuilder, CharSequence title, SuspendFunction3 action, int flags) {
        // The subtitle is always null here; bit 4 also drops the action.
        sheetBuilder.addHeader(title, null, (flags & 4) != 0 ? null : action);
    }

    public static String journalModeName(int status) {
        switch (status) {
            case 1:
                return "AUTOMATIC";
            case 2:
                return "TRUNCATE";
            case 3:
                return "WRITE_AHEAD_LOGGING";
            default:
                // Unknown statuses return the four-letter text "null", not a null reference; the
                // same holds for exactnessName and networkTypeName.
                return "null";
        }
    }

    // Set bits of the last argument mark parameters that fall back to their defaults.
    public static void addItemRaw(SheetBuilder sheetBuilder, int kind, Object identity, CharSequence title, CharSequence description, SuspendFunction3 binder, ButtonStyle style, SuspendFunction3 onClick, Animations colorAnimation, boolean checked, boolean interactive, boolean enabled, SheetOption restrictedOption, Animations label, int flags) {
        // Bit table: 8 description, 32 style to NEUTRAL, 128 color animation, 512 clickable forced
        // true, 1024 disabled, 2048 option discarded, 4096 label. Title, binder, onClick and
        // checked are always used as given. For example, mask 2592 is 2048 + 512 + 32.
        CharSequence itemDescription = (flags & 8) != 0 ? null : description;
        ButtonStyle primaryStyle = (flags & 32) != 0 ? ButtonStyle.NEUTRAL : style;
        Animations animation = (flags & 128) != 0 ? null : colorAnimation;
        boolean isRadio = true;
        boolean clickable = (flags & 512) != 0 ? true : interactive;
        boolean isEnabled = (flags & 1024) != 0 ? false : enabled;
        SheetOption option;
        if ((flags & 2048) != 0) {
            option = null;
        } else {
            option = restrictedOption;
        }
        Animations labelAnimation = (flags & 4096) != 0 ? null : label;
        ArrayList items = sheetBuilder.items;
        SheetDefaults defaults = sheetBuilder.defaults;
        int layout;
        // KindCases.kindOf maps the kind to a case; any result outside 0 to 6 throws
        // NoWhenBranchMatchedException before anything is added.
        switch (KindCases.kindOf(kind)) {
            case 0:
                layout = R.layout.dialog_sheet_tile_switch;
                break;
            case 1:
                layout = R.layout.dialog_sheet_tile_radio_button;
                break;
            case 2:
                layout = R.layout.dialog_sheet_tile_checkbox;
                break;
            case 3:
                layout = R.layout.dialog_sheet_tile_no_selection_indicator;
                break;
            case 4:
                layout = R.layout.dialog_sheet_tile_caret_indicator;
                break;
            case 5:
                layout = R.layout.dialog_sheet_tile_external_link_indicator;
                break;
            case 6:
                layout = R.layout.dialog_sheet_tile_button_centered;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Only kind 2 is treated as radio; every other kind clears isRadio.
        if (kind != 2) {
            isRadio = false;
        }
        // A supplied option must agree with the radio choice, or the call throws before the add.
        // Without an option, the builder's defaults give radioOption for kind 2 and defaultOption
        // otherwise.
        if (option != null) {
            if (option.isRadio != isRadio) {
                throw new IllegalArgumentException("Failed requirement.");
            }
        } else if (isRadio) {
            option = defaults.radioOption;
        } else {
            option = defaults.defaultOption;
        }
        int index = items.size();
        items.add(new SheetItem(title, itemDescription, binder, primaryStyle, onClick, animation, index, identity, checked, layout, option, clickable, isEnabled, labelAnimation));
    }

    public static void addLinkItem(SheetBuilder sheetBuilder, Object identity, CharSequence title, String link, SuspendFunction3 binder, int flags) {
        // The link string becomes the description. Bit 4 drops it, bit 8 drops the binder, and bit
        // 64 makes checked false.
        String linkDescription = (flags & 4) != 0 ? null : link;
        SuspendFunction3 linkBinder = (flags & 8) != 0 ? null : binder;
        boolean checked = (flags & 64) == 0;
        // Mask 2592 discards the option, forces clickable true although false is passed, and makes
        // the null style NEUTRAL.
        addItemRaw(sheetBuilder, 3, identity, title, linkDescription, linkBinder, null, null, null, checked, false, false, null, null, 2592);
    }

    public static ListBuilder createAndConfigure(ListHost listHost, ListConfigurator listConfigurator) {
        ListBuilder builder = new ListBuilder(listHost, 0);
        // The configurator runs on the new builder before it is returned, so the caller gets a
        // configured builder.
        listConfigurator.configure(builder);
        return builder;
    }

    public static void addFromProvider(SheetBuilder sheetBuilder, ParentScreen parentScreen, int i) {
        // The custom-content flag is raised before the cast, so it stays set even if the cast
        // throws.
        sheetBuilder.hasCustomContent = true;
        ReviewState reviewState = (ReviewState) parentScreen;
        HeaderSpec headerSpec = reviewState.buildHeader(4, false);
        // Both the header's title and subtitle come from the ReviewState, and the HeaderAction
        // keeps the same HeaderSpec.
        sheetBuilder.addHeader(headerSpec.title, headerSpec.subtitle, new HeaderAction(headerSpec, null, 1));
    }

    public static void showErrorMessage(UiHelper uiHelper, int messageRes, int flags) {
        // Bit 4 turns the red theme off; the error is always shown.
        boolean redThemeOn = !((flags & 4) != 0);
        uiHelper.showError(true, redThemeOn, new ErrorDetails(messageRes, null, 5, false));
    }

    /**
     * Builds three lines: the order number, or a hashed identifier when the number is blank; then
     * the purchase time in UTC; then the product id. There is no trailing newline. For example:
     * "order number: 123\npurchase time: 1970-01-01T00:00:00Z\nproduct id: p".
     */
    public static String formatOrderDetails(OrderDetails orderDetails) {
        StringBuilder stringBuilder = new StringBuilder();
        if (StringUtils.isBlank(orderDetails.getOrderNumber())) {
            stringBuilder.append("order identifier: ");
            String identifier = orderDetails.getIdentifier();
            String hash = null;
            try {
                // The identifier is encoded as UTF-8 and digested with SHA-512, and HashFormatter
                // turns the digest into text with an empty separator.
                hash = HashFormatter.format(MessageDigest.getInstance("SHA-512")
                        .digest(identifier.getBytes(StandardCharsets.UTF_8)), "", new SizedFunction(19), 30);
            } catch (NoSuchAlgorithmException e) {
                // Without the digest the identifier is written as "error".
            }
            // Locale.ROOT keeps upper-casing independent of the device locale, such as the Turkish
            // dotted i.
            stringBuilder.append(hash != null ? hash.toUpperCase(Locale.ROOT) : "error");
            stringBuilder.append('\n');
        } else {
            stringBuilder.append("order number: ");
            stringBuilder.append(orderDetails.getOrderNumber());
            stringBuilder.append('\n');
        }
        stringBuilder.append("purchase time: ");
        long millis = orderDetails.getPurchaseTime();
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // calls. GMT makes the literal 'Z' suffix match the zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // DateFormat.format accepts a Number as epoch milliseconds; for example, 86400000 formats
        // as 1970-01-02T00:00:00Z.
        stringBuilder.append(dateFormat.format(Long.valueOf(millis)));
        stringBuilder.append("\nproduct id: ");
        stringBuilder.append(orderDetails.getProductId());
        return stringBuilder.toString();
    }

    public static void addPaddedImage(SheetBuilder sheetBuilder) {
        // This uses the same layout and dimensions as the icon in build, but with SizedFunction(0)
        // as the binder.
        sheetBuilder.addLayout(R.layout.dialog_sheet_padded_image, new PaddedImageAction(new SizedFunction(0), R.dimen.material32, R.dimen.material24, null, 1));
    }

    public static String exactnessName(int status) {
        switch (status) {
            case 1:
                return "EXACT";
            case 2:
                return "INEXACT";
            default:
                return "null";
        }
    }

    public static void setDismissAction(UiHelper uiHelper, ParentScreen navigator, boolean withAnimation, int flags) {
        // Bit 2 forces animation off; otherwise withAnimation passes through.
        uiHelper.setScreen(navigator, !((flags & 2) != 0) ? withAnimation : false);
    }

    public static void addTitledItem(SheetBuilder sheetBuilder, ItemTarget itemTarget, CharSequence title, TitleClickAction titleClickAction) {
        // Mask 2056 drops the description and defaults the option. titleClickAction goes into the
        // binder slot, and no onClick is set.
        addItemRaw(sheetBuilder, 7, itemTarget, title, null, titleClickAction, ButtonStyle.NEUTRAL, null, null, false, true, false, null, null, 2056);
    }

    public static void setHeader(UiHelper uiHelper, CharSequence title, CharSequence subtitle, boolean titleBold, boolean headerBold, SuspendFunction3 action, int flags) {
        // Bits: 2 drops the subtitle, 4 clears titleBold, 8 leaves subtitleBold false (otherwise
        // true), 16 forces headerBold and 32 drops the action.
        if ((flags & 2) != 0) {
            subtitle = null;
        }
        boolean subtitleBold = false;
        if ((flags & 4) != 0) {
            titleBold = false;
        }
        if ((flags & 8) == 0) {
            subtitleBold = true;
        }
        if ((flags & 16) != 0) {
            headerBold = true;
        }
        if ((flags & 32) != 0) {
            action = null;
        }
        // Only a non-null title locks the header, so a call with a null title can be followed by
        // another.
        if (uiHelper.title != null) {
            throw new IllegalStateException("Check failed.");
        }
        uiHelper.title = title;
        uiHelper.subtitle = subtitle;
        uiHelper.titleBold = titleBold;
        uiHelper.subtitleBold = subtitleBold;
        uiHelper.headerAction = action;
        uiHelper.headerBold = headerBold;
    }

    public static void setDisableConfirmation(UiHelper uiHelper, FeatureContext featureContext, ParentScreen navigator, boolean enabled, ActionFunction then, SuspendFunction3 actionFunction, int flags) {
        // Bit 8 turns animation off and bit 16 drops the follow-up action.
        boolean withAnimation = !((flags & 8) != 0);
        ActionFunction thenAction = (flags & 16) != 0 ? null : then;
        // hasDisable is set on both paths below.
        uiHelper.hasDisable = true;
        // When the config is not enabled, a screen plus a confirming button is added. Otherwise
        // the helper's own updateDisable handles it.
        if (!((FeatureFlags) featureContext).getConfig().enabled) {
            // Flags 4 keeps bit 2 clear, so withAnimation is honoured.
            setDismissAction(uiHelper, navigator, withAnimation, 4);
            DisableAction action = new DisableAction(enabled, actionFunction, thenAction, null, 2);
            // The label depends on enabled: "disable" when true, "keep disabled" when false.
            int res = enabled ? R.string.button_disable : R.string.button_keep_disabled;
            // Flags 2 keeps bit 4 clear, so the DisableAction is attached to a highlighted button.
            addOkayButton(uiHelper, uiHelper.context.getText(res), action, 2);
            return;
        }
        uiHelper.updateDisable(enabled, thenAction, actionFunction);
    }

    public static void addSpacer(UiHelper uiHelper) {
        uiHelper.add(new Spacer(3, 3, null));
    }

    public static String textOrDefault(TextWithDefault textWithDefault) {
        // Falls back in order: the text, then the default, then the empty string. For example,
        // text null and default "Hi" gives "Hi".
        CharSequence existingText = textWithDefault.getText();
        if (existingText != null) {
            String text = existingText.toString();
            if (text != null) {
                return text;
            }
        }
        CharSequence defaultText = textWithDefault.getDefault();
        if (defaultText != null) {
            return defaultText.toString();
        }
        return "";
    }

    public static String networkTypeName(int status) {
        switch (status) {
            case 1:
                return "NOT_REQUIRED";
            case 2:
                return "CONNECTED";
            case 3:
                return "UNMETERED";
            case 4:
                return "NOT_ROAMING";
            case 5:
                return "METERED";
            case 6:
                return "TEMPORARILY_UNMETERED";
            default:
                return "null";
        }
    }

    public static void setCloseAction(SheetBuilder sheetBuilder, SuspendFunction3 action) {
        // The action and its flag are set together, so hasCloseAction is true whenever closeAction
        // is set here.
        sheetBuilder.closeAction = new CloseAction(10, action);
        sheetBuilder.hasCloseAction = true;
    }

    public static SpannableStringBuilder buildLearnMoreText(SheetBuilder sheetBuilder, CharSequence message, CharSequence learnMoreText, int flags) {
        // Bit 2 replaces learnMoreText with the learn-more string resource, and bit 4 puts a space
        // after the message.
        if ((flags & 2) != 0) {
            learnMoreText = sheetBuilder.context.getText(R.string.button_learn_more);
        }
        String separator = (flags & 4) != 0 ? " " : "";
        Context context = sheetBuilder.context;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(message);
        builder.append(separator);
        // length marks where the "?" goes. For example, message "Hi" with a space gives length 3:
        // "?" at 3, the narrow no-break space at 4 and the link text from 5.
        int length = builder.length();
        // The "?" character is covered by the launch icon span below.
        builder.append("?");
        builder.append('\u202f');
        builder.append(learnMoreText);
        // The +2 skips the "?" and the narrow space, so neither span covers that space.
        int start = length + 2;
        // With Spanned.SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span start joins the span
        // and text appended at its end does not.
        builder.setSpan(new ClickSpan(new SizedFunction(21)), start, learnMoreText.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        Drawable drawable = context.getDrawable(R.drawable.ic_unthemed_launch);
        builder.setSpan(new IconSpan(drawable, 1.2f, true), length, length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static boolean isCompatibleFlags(int flags, boolean z) {
        // Only the low three bits count. For example, 12 gives 4 and returns true, and 11 gives 3
        // and returns true only when z is true.
        int maskedFlags = flags & 7;
        return maskedFlags == 4 || (z && (maskedFlags == 3));
    }

    public static int combineFlags(int i, int i2, int i3, int i4) {
        // Bit 128 is always set in the result; for example, combineFlags(1, 2, 4, 8) is 143.
        return i | i2 | i3 | 128 | i4;
    }

    public static void showRestoreSheet(ParentScreen parentScreen) {
        ReviewState reviewState = (ReviewState) parentScreen;
        // The cast means only a ReviewState is accepted, and the work is scheduled under that
        // state's reviewId.
        WorkScheduler.schedule(reviewState.reviewId, null, 0, new ReviewAction(reviewState, null, 4), 3);
    }

    public static SheetConfigData getSheetConfig(ConfigSource configSource) {
        // Reads the current PreferenceBinder config and casts it; any other runtime type throws
        // ClassCastException.
        return (SheetConfigData) PreferenceBinder.getCurrent().prefs.config;
    }

    public static void addCustomItem(SheetBuilder sheetBuilder, Object identity, CharSequence title, CharSequence description, SuspendFunction3 binder, SuspendFunction3 onClick, boolean checked, int flags) {
        // Bits 4, 8 and 16 drop the description, binder and click action, and bit 128 disables the
        // item.
        CharSequence subtitle = (flags & 4) != 0 ? null : description;
        SuspendFunction3 itemBinder = (flags & 8) != 0 ? null : binder;
        SuspendFunction3 clickAction = (flags & 16) != 0 ? null : onClick;
        boolean enabled = !((flags & 128) != 0);
        // Kind 1 with mask 2592: the option is defaulted, clickable is forced true and the null
        // style becomes NEUTRAL.
        addItemRaw(sheetBuilder, 1, identity, title, subtitle, itemBinder, null, clickAction, null, checked, false, enabled, null, null, 2592);
    }

    public static void addMessageItem(SheetBuilder sheetBuilder, CharSequence text, boolean centered, int flags) {
        // Bit 2 forces the left-aligned layout, bit 4 stops link clicks and bit 8 makes the text
        // unselectable.
        boolean isCentered = (flags & 2) != 0 ? false : centered;
        boolean linksClickable = (flags & 4) == 0;
        boolean selectable = (flags & 8) == 0;
        ArrayList items = sheetBuilder.items;
        int layout = isCentered ? R.layout.dialog_sheet_message_centered : R.layout.dialog_sheet_message;
        int index = items.size();
        items.add(new MessageItem(text, linksClickable, selectable, index, layout, 2));
    }

    public static void addTextInput(UiHelper uiHelper, CharSequence title, String initialText, CharSequence hint, int maxLength, int inputType, CharSequence confirmText, TextInputCallback textInputCallback, SuspendFunction3 onConfirm, SuspendFunction3 onChange, int flags) {
        // Bits: 1 label, 2 initial text, 4 hint, 16 limit 0, 32 input type 1, 64 no auto-focus,
        // 128 the okay string as button text, 256 callback and 1024 change action.
        CharSequence label = (flags & 1) != 0 ? null : title;
        String text = (flags & 2) != 0 ? null : initialText;
        CharSequence hintText = (flags & 4) != 0 ? null : hint;
        int limit = (flags & 16) != 0 ? 0 : maxLength;
        if ((flags & 32) != 0) {
            inputType = 1;
        }
        boolean autoFocus = (flags & 64) == 0;
        CharSequence buttonText;
        if ((flags & 128) != 0) {
            buttonText = uiHelper.context.getText(R.string.button_okay);
        } else {
            buttonText = confirmText;
        }
        TextInputCallback callback = (flags & 256) != 0 ? null : textInputCallback;
        SuspendFunction3 changeAction = (flags & 1024) != 0 ? null : onChange;
        // The low four bits are Android's input-type class. TYPE_TEXT_VARIATION_PASSWORD alone
        // (0x81 minus the class, 0x80) fails, while 0x81 passes. The check runs before any state
        // on uiHelper changes.
        if ((inputType & 15) == 0) {
            throw new IllegalArgumentException("You need to set the class of the input type, e.g. InputType.TYPE_CLASS_TEXT");
        }
        uiHelper.hasTextInput = true;
        TextInputConfig config = new TextInputConfig(inputType, changeAction, limit, callback, onConfirm, label, text, hintText, null, autoFocus);
        uiHelper.addLayout(R.layout.dialog_content_text_input, config);
        // A null button text adds no confirm button, but onConfirm still reaches the input through
        // its config.
        if (buttonText != null) {
            TextAction action = new TextAction(onConfirm, null, 16);
            uiHelper.addButton(buttonText, false, action);
        }
    }

    /**
     * Returns null for a missing key and the shared empty list for an empty one. Otherwise each
     * element is parsed as an Integer, and a single bad element reports the error and makes the
     * whole result null. For example, ["1", "x"] gives null, and so does " 1", since parseInt
     * rejects spaces.
     */
    public static List readIntList(ConfigProvider configProvider, String key) {
        List values = configProvider.getList(key);
        if (values == null) {
            return null;
        }
        if (values.isEmpty()) {
            return EmptyList.empty;
        }
        try {
            ArrayList list = new ArrayList(IterableUtils.sizeHint(values, 10));
            Iterator elements = values.iterator();
            while (elements.hasNext()) {
                list.add(Integer.valueOf(Integer.parseInt((String) elements.next())));
            }
            return list;
        } catch (NumberFormatException e) {
            DimenUtils.reportError(e);
            return null;
        }
    }

    public static String privacySummaryUrl(int status) {
        switch (status) {
            case 1:
                return "https://app.example/privacy-summary/v1";
            case 2:
                return "https://app.example/privacy-summary/v2";
            default:
                // As with privacyPolicyUrl, only 1 and 2 return; any other value throws
                // NullPointerException.
                throw null;
        }
    }

    public static void addCheckItem(SheetBuilder sheetBuilder, Object identity, CharSequence title, CharSequence description, SuspendFunction3 binder, SuspendFunction3 onClick, Animations colorAnimation, boolean checked, boolean enabled, SheetOption restrictedOption, Animations label, int flags) {
        // Bits 4 to 512 drop, in turn, the description, binder, click action, color animation,
        // checked state, enabled state, option and label.
        CharSequence subtitle = (flags & 4) != 0 ? null : description;
        SuspendFunction3 itemBinder = (flags & 8) != 0 ? null : binder;
        SuspendFunction3 clickAction = (flags & 16) != 0 ? null : onClick;
        Animations animation = (flags & 32) != 0 ? null : colorAnimation;
        boolean isChecked = (flags & 64) != 0 ? false : checked;
        boolean isEnabled = (flags & 128) != 0 ? false : enabled;
        SheetOption option = (flags & 256) != 0 ? null : restrictedOption;
        Animations labelAnimation = (flags & 512) != 0 ? null : label;
        // Kind 2 is the radio path, so a kept option must have isRadio true. Mask 544 forces
        // clickable true and NEUTRAL style.
        addItemRaw(sheetBuilder, 2, identity, title, subtitle, itemBinder, null, clickAction, animation, isChecked, false, isEnabled, option, labelAnimation, 544);
    }

    public static void addCancelButton(SheetBuilder sheetBuilder) {
        // The null action makes this a cancel button with no handler of its own.
        sheetBuilder.addButton(sheetBuilder.context.getText(R.string.button_cancel), null);
    }

    public static void addOkayButton(UiHelper uiHelper, CharSequence text, SuspendFunction3 action, int flags) {
        boolean highlighted = true;
        // The button is always highlighted, and bit 4 drops its action.
        SuspendFunction3 buttonAction = (flags & 4) != 0 ? null : action;
        uiHelper.addButton(text, highlighted, buttonAction);
    }

    public static final void setViewVisibility(int visibilityMode, View view, ViewGroup viewGroup) {
        DebugLog.isLoggable(Log.VERBOSE);
        // Mode case 0 detaches the view from its parent, 1 attaches it if needed and shows it, 2
        // hides it as GONE and 3 as INVISIBLE. Any other case changes nothing.
        int index = KindCases.kindOf(visibilityMode);
        switch (index) {
            case 0:
                ViewParent parent = view.getParent();
                // instanceof is false for a null parent, so an unattached view is skipped.
                ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (parentGroup != null) {
                    if (DebugLog.isLoggable(Log.VERBOSE)) {
                        view.toString();
                        parentGroup.toString();
                    }
                    parentGroup.removeView(view);
                }
                break;
            case 1:
                if (DebugLog.isLoggable(Log.VERBOSE)) {
                    view.toString();
                }
                ViewParent currentParent = view.getParent();
                ViewGroup currentGroup = currentParent instanceof ViewGroup ? (ViewGroup) currentParent : null;
                // The view is added only when it has no parent, since Android throws
                // IllegalStateException when adding a view that already has one.
                if (currentGroup == null) {
                    if (DebugLog.isLoggable(Log.VERBOSE)) {
                        view.toString();
                        viewGroup.toString();
                    }
                    viewGroup.addView(view);
                }
                view.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (DebugLog.isLoggable(Log.VERBOSE)) {
                    view.toString();
                }
                view.setVisibility(View.GONE);
                break;
            case 3:
                if (DebugLog.isLoggable(Log.VERBOSE)) {
                    view.toString();
                }
                view.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
