package app.core

/** The icon loader ([reviewSource]) and label resolver ([loadIcon]) that IconLoadingTask 5 and 6 use. */
open class PurchaseTarget(@JvmField val reviewSource: LoaderRef, @JvmField val loadIcon: ProfileSource)
