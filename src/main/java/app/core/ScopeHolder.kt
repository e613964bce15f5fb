package app.core

/** Another name for [LazyDependency]: the scope its factory makes on first use. */
class ScopeHolder(factory: ScopeFactory) : Lazy<Any> by LazyDependency(factory)
