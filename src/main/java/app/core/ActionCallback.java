/*
 * Serves as a one-argument callback for OnboardingFlags. The id chosen at construction decides the
 * action: either announce a flag type again through the owner's dialog presenter, or set one tip
 * bit on the owner. It returns Unit in both cases.
 */
package app.core;

/**
 * The callbacks of OnboardingFlags. Id 0 takes a tip's bit and announces the tip again; each other
 * id runs when its tip's sheet closes and marks that tip done.
 */
public final class ActionCallback implements OneArgFunction {
    /** The tip bit of each id. */
    private static final long[] BITS = {0, 1, 1024, 2048, 8192, 16384, 8, 32768, 16, 65536, 131072,
            524288, 128, 262144, 32, 1048576, 64, 0, 0, 256, 512, 4096};
    public final OnboardingFlags owner;
    public final int id;

    public ActionCallback(OnboardingFlags owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public Object invoke(Object value) {
        if (id == 0) {
            // With id 0 the value must be a Long; any other type fails the cast.
            owner.dialogPresenter.notifyChanged(owner.findFlagType(((Long) value).longValue()), owner);
        } else {
            // The value is ignored on this path. An id outside the table's 22 entries, 0 to 21,
            // throws ArrayIndexOutOfBoundsException.
            owner.setFlag(true, BITS[id]);
        }
        return Unit.UNIT;
    }
}
