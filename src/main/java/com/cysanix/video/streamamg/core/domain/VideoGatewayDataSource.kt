package com.cysanix.video.streamamg.core.domain

import sessionapi.KSessionDataSource

/** The Video Gateway's session source, as VideoGatewayConfig holds it. */
typealias VideoGatewayDataSource = KSessionDataSource
