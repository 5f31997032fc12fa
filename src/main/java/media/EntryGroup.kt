package media

import com.cysanix.video.streamamg.streamplay.data.models.ApiStreamPlayLiveStream

/** A StreamPlay fixture with its media, as MediaMapper groups them. */
typealias EntryGroup = ApiStreamPlayLiveStream
