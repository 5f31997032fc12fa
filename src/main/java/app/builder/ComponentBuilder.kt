package app.builder

/**
 * Returned by ComponentFactory.newBuilder; it has no options yet.
 */
class ComponentBuilder
