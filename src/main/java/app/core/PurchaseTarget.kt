package app.core

/** The icon loader ([loader]) and label resolver ([labels]) that IconLoadingTask 5 and 6 use. */
open class PurchaseTarget(@JvmField val loader: LoaderRef, @JvmField val labels: ProfileSource)
