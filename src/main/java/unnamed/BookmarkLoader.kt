package unnamed

import com.evvivan.mapsofcoc2017.BookmarkActivity
import com.evvivan.mapsofcoc2017.model.BaseMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * BookmarkActivity's loading job: reads the bookmarks from its store off the main thread, then
 * adds them to thumbList and refreshes the grid.
 */
class BookmarkLoader(private val activity: BookmarkActivity) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val maps = withContext(Dispatchers.Default) { readBookmarks() }
        activity.thumbList.addAll(maps)
        activity.thumbAdapter.notifyDataSetChanged()
    }

    private fun readBookmarks(): List<BaseMap> {
        val maps = ArrayList<BaseMap>()
        val cursor = activity.repository.favorites
        cursor.use {
            while (it.moveToNext()) {
                val file = it.getString(it.getColumnIndexOrThrow("file")) ?: continue
                // The tag column holds the tags map as text, "{c1=true, c3=true}"; its keys are the ids.
                val tags = HashMap<String, Boolean>()
                it.getString(it.getColumnIndexOrThrow("tag"))?.removePrefix("{")?.removeSuffix("}")
                    ?.split(",")?.map { item -> item.split("=").first().trim() }?.filter { id -> id.isNotEmpty() }
                    ?.forEach { id -> tags[id] = true }
                maps.add(BaseMap(it.getString(it.getColumnIndexOrThrow("rid")),
                    LinkNormalizer().normalize(it.getString(it.getColumnIndexOrThrow("link"))), file, 0, null,
                    HashMap(), tags, "", 1, it.getString(it.getColumnIndexOrThrow("tName"))))
            }
        }
        return maps
    }
}
