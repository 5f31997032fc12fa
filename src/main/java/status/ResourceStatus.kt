/*
 * A loaded resource's state: still loading, loaded, or failed.
 */
package status

enum class ResourceStatus {
    LOADING,
    SUCCESS,
    ERROR,
}
