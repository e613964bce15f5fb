/*
 * Runs one of twelve small jobs chosen by the label field: saving a bitmap as PNG, batch-fetching
 * icons, queuing a string action, building a drawable with an optional overlay, starting a font
 * load only when none is active, loading an icon, resolving an app label, looking up an icon-pack
 * drawable, reporting an error, building an item, decoding image bytes, or starting an async
 * computation. Each instance carries a main object in result plus two arguments, arg1 and arg2,
 * whose types depend on the label. invoke first calls create to build a fresh instance with the
 * same label and arguments, then runs invokeSuspend on it with Unit. Every body calls
 * throwOnFailure on its input before casting the fields.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import dralalio.launcher.text.RemoteFont;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public final class IconLoadingTask extends ContinuationBase implements ActionFunction {
    /**
     * Fixed at construction. Values 0 to 10 select a body; any other value runs the default body,
     * which create rebuilds as 11.
     */
    public final int label;
    public final Object arg1, arg2;
    /**
     * Not final, so create can fill it after construction for label 4, where it holds the current
     * JobHandle.
     */
    public Object result;

    /**
     * Builds the label 4 form. result stays null until create sets it.
     */
    public IconLoadingTask(LoadRequest request, RemoteFont font, Continuation completion) {
        super(2, completion);
        label = 4;
        arg1 = request;
        arg2 = font;
    }

    /**
     * General form used by create for every label except 4; result, arg1 and arg2 are cast back to
     * the label's types in invokeSuspend.
     */
    public IconLoadingTask(Object result, Object arg1, Object arg2, Continuation completion, int label) {
        super(2, completion);
        this.label = label;
        this.result = result;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // label selects which of the bundled lambda bodies runs
        switch (label) {
            // The initial buffer capacity is only a size hint; for a 48x48 bitmap it is 48*48*4 =
            // 9216 bytes, and the stream grows if the PNG is larger.
            case 0: {
                CoroutineIntrinsics.throwOnFailure(o);
                Bitmap bitmap = ((BitmapHolder) this.result).bitmap;
                byte[] bytes;
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    bytes = out.toByteArray();
                } catch (IOException e) {
                    // A write failure leaves bytes null, so the database write below is skipped
                    // and the body still returns Unit.
                    DimenUtils.logWithMessage(e, "Could not write bitmap");
                    bytes = null;
                }
                if (bytes != null) {
                    QuinaryHandle handle = (QuinaryHandle) this.arg1;
                    IconBase target = (IconTarget) arg2;
                    try {
                        ResourceHandle resource = handle.resource;
                        int size = target.dimens.value;
                        // The PNG bytes and the target's dimension value go to a PngWriter run on
                        // the resource's executor; a SQLException is logged rather than thrown.
                        ListUtils.runOn(resource.executor, false, true, new PngWriter(bytes, size, 0));
                    } catch (SQLException e) {
                        DimenUtils.logError(e);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineIntrinsics.throwOnFailure(o);
                ArrayList list = (ArrayList) this.result;
                IconLoader loader = (IconLoader) this.arg1;
                Dimens dimens = (Dimens) arg2;
                try {
                    // the list must not contain duplicates
                    if (ListHelper.copyOf(list).size() != list.size()) throw new IllegalArgumentException("Failed requirement.");
                    IconFetcher fetcher = loader.fetcher;
                    int width = dimens.width; int height = dimens.height;
                    // The width and height are read once and passed with the list to a FetchTask
                    // on the fetcher's database.
                    ListUtils.runOn(fetcher.database, false, true, new FetchTask(fetcher, width, height, list));
                } catch (SQLException e) {
                    DimenUtils.logError(e);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                CoroutineIntrinsics.throwOnFailure(o);
                ActionRunner runner = (ActionRunner) this.result;
                String first = (String) this.arg1; String second = (String) arg2;
                // Wraps the two strings in a StringAction and queues it on the runner; nothing is
                // awaited here.
                ActionDispatcher.addAction(runner, new StringAction(17, first, second));
                return Unit.INSTANCE;
            }
            case 3: {
                CoroutineIntrinsics.throwOnFailure(o);
                PurchaseProContentBuilder builder = (PurchaseProContentBuilder) this.result;
                ItemActions itemActions = builder.getItemActions();
                Context context;
                IconRef ref;
                AvatarShape shape;
                // The activity context and the IconRef are bound inside this expression, so they
                // are set before the overlay lookup below reuses them.
                Drawable drawable = ErrorMessages.resolveIcon(
                        ((ItemState) itemActions).screenState(),
                        new DrawableHolder((context = builder.getActivity()).getDrawable((ref = (IconRef) this.arg1).resId), null, false, shape = (AvatarShape) arg2),
                        null, false, 14);
                int overlayResId = ref.overlayResId;
                // An overlayResId of 0 means no overlay, so the base drawable is returned alone.
                // Otherwise the overlay is resolved with the same screen state and shape, and the
                // two drawables are combined.
                return overlayResId != 0 ?
                        new CompositeDrawable(drawable, ErrorMessages.resolveIcon(
                                ((ItemState) itemActions).screenState(),
                                new DrawableHolder(context.getDrawable(overlayResId), null, false, shape),
                                null, false, 14)) :
                        drawable;
            }
            case 4: {
                JobHandle job = (JobHandle) this.result;
                CoroutineIntrinsics.throwOnFailure(o);
                // start a new load unless one is already running
                if (job == null || ((CancellableJob) job).isCancelled()) {
                    LoadRequest request = (LoadRequest) this.arg1;
                    // The new job runs a FontLoadTask in the request's context. Returning either
                    // the live job or the new one gives callers a single active load.
                    job = WorkScheduler.launch(3, null, request.context, new FontLoadTask(request, (RemoteFont) arg2, null, 0));
                }
                return job;
            }
            case 5: {
                CoroutineIntrinsics.throwOnFailure(o);
                LoaderRef loaderRef = ((PurchaseTarget) this.result).loader;
                IconRequest request = (IconRequest) this.arg1;
                Dimens dimens = (Dimens) arg2;
                // Delegates to the loader; the result of loadIcon is returned as it is.
                return ((IconLoader) loaderRef).loadIcon(request, dimens);
            }
            case 6: {
                CoroutineIntrinsics.throwOnFailure(o);
                ProfileSource source = ((PurchaseTarget) this.result).labels;
                PackageUser user = (PackageUser) this.arg1; String name = (String) arg2;
                LabelResolver resolver = (LabelResolver) source;
                UserHandle handle = user.handle;
                CharSequence sequence = null;
                TextResult textResult;
                // Without a user handle no lookup is made and the body returns null.
                if (handle == null) {
                    textResult = null;
                } else {
                    // Only the single given name is asked for. If resolution yields null, the null
                    // sequence is returned in place of a label.
                    textResult = (TextResult) ListHelper.resolve(LabelResolver.resolveLabel(resolver, resolver.pages, user.packageName, handle, Collections.singletonList(name), 8));
                }
                return textResult != null ? textResult.text() : sequence;
            }
            case 7: {
                CoroutineIntrinsics.throwOnFailure(o);
                CompanionType companion = IconInfo.Companion;
                ResourcesHolder resourcesHolder = ((IconSource) this.result).iconPack.resources;
                String resourceName = (String) this.arg1;
                ComponentName name = (ComponentName) arg2;
                IconInfo info = null;
                // A null ComponentName still allows a lookup; the IconInfo then carries null
                // package and class names.
                String packageName = name != null ? name.getPackageName() : null;
                String className = name != null ? name.getClassName() : null;
                companion.getClass();
                int identifier;
                // names starting with a digit are not looked up as drawable resources
                if (resourceName.length() != 0 && !Character.isDigit(StringUtils.firstChar(resourceName))) {
                    try { identifier = resourcesHolder.resources.getIdentifier(resourceName, "drawable", resourcesHolder.packageName); }
                    catch (Exception e) { identifier = 0; }
                } else { identifier = 0; }
                // getIdentifier returns 0 when no drawable matches, so 0 here and an empty name
                // both produce null.
                return identifier != 0 ? new IconInfo(resourcesHolder, resourceName, identifier, packageName, className) : info;
            }
            case 8: {
                CoroutineIntrinsics.throwOnFailure(o);
                ErrorSource source = (ErrorSource) this.result;
                Exception ex = (Exception) this.arg1; String message = (String) arg2;
                ((ErrorReporter) source).report(message, ex);
                return Unit.INSTANCE;
            }
            case 9:
                CoroutineIntrinsics.throwOnFailure(o);
                // Builds the item for a PackageUser made from the package name in arg1 and the
                // handle in arg2.
                return ((ItemProvider) this.result).itemActions.buildItem(new PackageUser((String) this.arg1, (UserHandle) arg2));
            case 10: {
                CoroutineIntrinsics.throwOnFailure(o);
                byte[] data = (byte[]) this.result;
                // data above the size limit is not decoded
                return data.length > 15000000L ? null : ImageDecoder.decode((ImageDecoder) this.arg1, new ByteArrayInputStream(data), (String) arg2);
            }
            default: {
                CoroutineIntrinsics.throwOnFailure(o);
                // Starts the async work in the scope with the context from arg1, then hands the
                // Deferred to the function in arg2 and returns that function's result.
                Deferred deferred = (Deferred) AsyncBuilder.async((CoroutineScopeRef) this.result, (ScopeContext) this.arg1, new CodeArgs(22));
                return ((OneArgFunction) arg2).invoke(deferred);
            }
        }
    }

    /**
     * Copies this instance's label and arguments onto the new completion. Only label 4 takes the
     * passed value as its result; every other label keeps this.result and ignores the passed
     * value.
     */
    @Override
    public final Continuation create(Continuation completion, Object result) {
        switch (label) {
            case 0: return new IconLoadingTask((BitmapHolder) this.result, (QuinaryHandle) arg1, (IconTarget) arg2, completion, 0);
            case 1: return new IconLoadingTask((ArrayList) this.result, (IconLoader) arg1, (Dimens) arg2, completion, 1);
            case 2: return new IconLoadingTask((ActionRunner) this.result, (String) arg1, (String) arg2, completion, 2);
            case 3: return new IconLoadingTask((PurchaseProContentBuilder) this.result, (IconRef) arg1, (AvatarShape) arg2, completion, 3);
            case 4: {
                // The label 4 constructor leaves result unset, so it is assigned here from the
                // passed JobHandle.
                IconLoadingTask task = new IconLoadingTask((LoadRequest) arg1, (RemoteFont) arg2, completion);
                task.result = result;
                return task;
            }
            case 5: return new IconLoadingTask((PurchaseTarget) this.result, (IconRequest) arg1, (Dimens) arg2, completion, 5);
            case 6: return new IconLoadingTask((PurchaseTarget) this.result, (PackageUser) arg1, (String) arg2, completion, 6);
            case 7: return new IconLoadingTask((IconSource) this.result, (String) arg1, (ComponentName) arg2, completion, 7);
            case 8: return new IconLoadingTask((ErrorSource) this.result, (Exception) arg1, (String) arg2, completion, 8);
            case 9: return new IconLoadingTask((ItemProvider) this.result, (String) arg1, (UserHandle) arg2, completion, 9);
            case 10: return new IconLoadingTask((byte[]) this.result, (ImageDecoder) arg1, (String) arg2, completion, 10);
            default: return new IconLoadingTask((CoroutineScopeRef) this.result, (ScopeContext) arg1, (OneArgFunction) arg2, completion, 11);
        }
    }

    /**
     * The receiver reaches create, which uses it only for label 4. Labels 0, 1, 2 and 8 run their
     * body and return Unit; every other label returns the value of invokeSuspend, such as the job,
     * drawable, label or decoded image.
     */
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        switch (label) {
            case 0: {
                Completion scope = (Completion) receiver;
                IconLoadingTask task = (IconLoadingTask) create((Continuation) continuation, scope);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                Completion scope = (Completion) receiver;
                IconLoadingTask task = (IconLoadingTask) create((Continuation) continuation, scope);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                Completion scope = (Completion) receiver;
                IconLoadingTask task = (IconLoadingTask) create((Continuation) continuation, scope);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 3:
                return ((IconLoadingTask) create((Continuation) continuation, (Completion) receiver)).invokeSuspend(Unit.INSTANCE);
            case 4:
                // Label 4 is the only case that casts the receiver to JobHandle, because its body
                // checks that job before launching a new one.
                return ((IconLoadingTask) create((Continuation) continuation, (JobHandle) receiver)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((IconLoadingTask) create((Continuation) continuation, (Completion) receiver)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((IconLoadingTask) create((Continuation) continuation, (Completion) receiver)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((IconLoadingTask) create((Continuation) continuation, (Completion) receiver)).invokeSuspend(Unit.INSTANCE);
            case 8: {
                Completion scope = (Completion) receiver;
                IconLoadingTask task = (IconLoadingTask) create((Continuation) continuation, scope);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 9:
                return ((IconLoadingTask) create((Continuation) continuation, (Completion) receiver)).invokeSuspend(Unit.INSTANCE);
            case 10:
                return ((IconLoadingTask) create((Continuation) continuation, (Completion) receiver)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((IconLoadingTask) create((Continuation) continuation, (Completion) receiver)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
