/*
 * Serializes ApiEntitlements through EnumNameSerializer, handing it every enum value and UNKNOWN
 * as its second argument.
 */
package com.cysanix.video.streamamg.cloudmatrix.data.models

import serial.json.EnumNameSerializer

internal object ApiEntitlementsSerializer :
    EnumNameSerializer<ApiCloudMatrixItemMetadata.ApiEntitlements>(
        ApiCloudMatrixItemMetadata.ApiEntitlements.values(),
        ApiCloudMatrixItemMetadata.ApiEntitlements.UNKNOWN
    )
