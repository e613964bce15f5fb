package app.core;

/** Something with a text and a default text, either maybe null. */
public interface TextUtils2Holder {
    CharSequence getText();

    CharSequence getDefault();
}
