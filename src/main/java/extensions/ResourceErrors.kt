package extensions

import com.cysanix.network2.core.resource.Resource
import status.ResourceStatus

/** True when the resource failed; no resource at all is not an error. */
val Resource<*>?.isError: Boolean get() = this?.status == ResourceStatus.ERROR
