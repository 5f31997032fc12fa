/*
 * Sealed state for card loading whose Success wrapper compares and hashes by its wrapped value.
 */
package leeds.home.state

sealed class LoadCardViewState {
    class Success<T>(val value: T) : LoadCardViewState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Generics are erased, so instances of Success with different T but equal values are
            // still equal.
            if (javaClass != other?.javaClass) return false

            other as Success<*>

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            // A null value hashes to 0, which matches equals treating two null values as equal.
            return value?.hashCode() ?: 0
        }
    }
}
