package app.core

/** A dependency that its factory makes on first use. */
class LazyDependency(factory: () -> Any) : Lazy<Any> by lazy(factory)
