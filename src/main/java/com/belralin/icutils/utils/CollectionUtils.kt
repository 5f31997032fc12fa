package com.belralin.icutils.utils

// Common operations on collections and lists

private val versionComparator = Comparator { firstItem: String, secondItem: String ->
    // Regex to remove alphabets and retain only numeric values if there are any alphabets present
    val firstItemNumber = Regex("[A-Za-z]").replace(firstItem, "").toFloatOrNull() ?: Float.MAX_VALUE
    // Letters are stripped first, so "v1.2" is 1.2 and "v10" is 10; unparsable strings like
    // "1.2.3" sort last.
    val secondItemNumber = Regex("[A-Za-z]").replace(secondItem, "").toFloatOrNull() ?: Float.MAX_VALUE
    when {
        // Equal numbers fall back to plain string order.
        firstItemNumber == secondItemNumber -> {
            firstItem.compareTo(secondItem)
        }
        else -> {
            firstItemNumber.compareTo(secondItemNumber)
        }
    }
}

fun <T> List<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? =
    indexOfFirst(predicate).takeIf { it != -1 }

/**
 * Uses equals, so null matches a null value.
 */
fun Any?.isOneOf(vararg values: Any?): Boolean = values.any { it == this }

fun <T> List<T>.replaceIf(new: T, condition: (T) -> Boolean): List<T> = map { t ->
    if (condition(t)) new else t
}

fun <T> MutableList<T>.insertAtOrAppend(index: Int, item: T) {
    // An index equal to size appends via add; a larger one appends instead of throwing; a negative
    // one still throws.
    if (size >= index) {
        add(index, item)
    } else {
        add(item)
    }
}
