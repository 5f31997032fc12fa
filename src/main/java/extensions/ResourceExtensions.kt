package extensions

import com.cysanix.network2.core.resource.Resource
import status.ResourceStatus

/** True while the resource is loading; no resource at all is not loading. */
val Resource<*>?.isLoading: Boolean get() = this?.status == ResourceStatus.LOADING

/** True when the resource holds no items, or no resource is there yet. */
val Resource<List<*>>?.isEmpty: Boolean get() = this?.data.isNullOrEmpty()
