/*
 * Exposes the data source's tag-list stream and three derived streams, each keeping only the tags
 * of one TagType subclass from every upstream list. Each derived stream is a hand-written Flow:
 * collecting it collects the upstream with a wrapping collector that filters each list before
 * passing it on.
 */
package app.tags

import app.tagmodel.Tag
import app.tagmodel.TagType
import app.tagsource.TagsDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TagsRepository(
    private val dataSource: TagsDataSource,
){
     /**
      * Every filtered flow wraps this same stream, so each collection of a filtered flow makes its
      * own collect call on dataSource.tags.
      */
     val tags: Flow<List<Tag>> = dataSource.tags

    /**
     * lazy builds the wrapper once on first access; it holds only the upstream reference, so
     * collectors share it.
     */
    val secondTypeFlow: Flow<List<Tag>> by lazy { SecondTagFlow(tags) }// only get those tags with second type
    val thirdTypeFlow: Flow<List<Tag>> by lazy { ThirdTagFlow(tags) }// only get those tags with third type
    val firstTypeFlow: Flow<List<Tag>> by lazy { FirstTagFlow(tags) }// only get those tags with first type

    internal class FirstTagFlow(private val upstream: Flow<List<Tag>>) : Flow<List<Tag>> {
        override suspend fun collect(collector: FlowCollector<List<Tag>>) {
            upstream.collect(FirstTagFilter(collector))
        }

        internal class FirstTagFilter(private val downstream: FlowCollector<List<Tag>>) :
            FlowCollector<List<Tag>> {
            override suspend fun emit(value: List<Tag>) {
                // Example: [First, Second, First] arrives downstream as the two First tags; a list
                // without any still emits an empty list.
                downstream.emit(value.filter { it.type is TagType.FirstTagType })
            }
        }
    }

    internal class SecondTagFlow(private val upstream: Flow<List<Tag>>) : Flow<List<Tag>> {
        override suspend fun collect(collector: FlowCollector<List<Tag>>) {
            upstream.collect(SecondTagFilter(collector))
        }

        internal class SecondTagFilter(private val downstream: FlowCollector<List<Tag>>) :
            FlowCollector<List<Tag>> {
            override suspend fun emit(value: List<Tag>) {
                downstream.emit(value.filter { it.type is TagType.SecondTagType })
            }
        }
    }

    internal class ThirdTagFlow(private val upstream: Flow<List<Tag>>) : Flow<List<Tag>> {
        override suspend fun collect(collector: FlowCollector<List<Tag>>) {
            upstream.collect(ThirdTagFilter(collector))
        }

        internal class ThirdTagFilter(private val downstream: FlowCollector<List<Tag>>) :
            FlowCollector<List<Tag>> {
            override suspend fun emit(value: List<Tag>) {
                // Same filtering as the other two flows.
                downstream.emit(value.filter { it.type is TagType.ThirdTagType })
            }
        }
    }
}
