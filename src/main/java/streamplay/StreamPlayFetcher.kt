package streamplay

import com.cysanix.video.streamamg.streamplay.domain.StreamPlayDataSource

/** The StreamPlay data source under the name the dependency graph provides it by. */
interface StreamPlayFetcher : StreamPlayDataSource
