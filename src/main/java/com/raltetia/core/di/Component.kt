package com.raltetia.core.di

/**
 * Container of [Module]s that resolves instances by type and optional name, falling back to the
 * modules of its parent components (and their parents) when no own module provides a binding.
 */
@Suppress("UnknownNullness")
internal open class Component(internal val modules: List<Module>, internal val parentComponents: List<Component> = listOf<Component>()) {

    /**
     * Own modules win over parents; within a list the first module that has a binding for type and
     * name wins. A null name only matches unnamed bindings as the modules define them.
     */
    public open fun <T> get(type: Class<T>, name: String? = null): T {
        val factory = modules.firstNotNullOfOrNull { it.get(type, name) }
                ?: findInParentComponentsRecursively(parentComponents, type, name)
                ?: throwNoBindingFoundException<T>(type)
        // The factory gets this component, not the parent that owns the binding, so its
        // dependencies also resolve from here first.
        return factory.get(this)
    }

    private fun <T> throwNoBindingFoundException(type: Class<T>): Nothing {
        throw NoBindingFoundException("no binding found for ${type.typeName}")
    }
}

// Searches each parent's modules first, then that parent's own parents, before moving to the next parent
@Suppress("UnknownNullness")
private fun <T> findInParentComponentsRecursively(
        parentComponents: List<Component>,
        type: Class<T>,
        name: String?
): Factory<T>? = parentComponents.firstNotNullOfOrNull { parent ->
    parent.modules.firstNotNullOfOrNull {
        it.get(type, name)
    } ?: findInParentComponentsRecursively(parent.parentComponents, type, name)
}
