/*
 * Four consent kinds, each a separate setting with its own status.
 */
package app.core;

/** The kinds of consent, in the order the consent string writes them. */
public enum ConsentType {
    AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
}
