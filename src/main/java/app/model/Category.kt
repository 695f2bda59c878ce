package app.model

/**
 * A named category with an optional [tag]; its string form is only the [name].
 */
class Category(val name: String, val tag: String?) {
    companion object {
        @JvmField
        val UNKNOWN = Category("UNKNOWN", null)
    }

    /**
     * Equality covers both name and tag, so two categories with the same name but different tags
     * differ even though they print alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Category) return false
        if (name != other.name) return false
        if (tag != other.tag) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // The tag hash is combined only when present, keeping hashCode consistent with equals.
        result = 31 * result + (tag?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return name
    }
}
