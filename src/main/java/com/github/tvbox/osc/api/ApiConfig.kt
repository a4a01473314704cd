/*
 * Keeps every added video source in one process-wide map, so a video's source key gives its site
 * name. A repeated key replaces the older source.
 */
package com.github.tvbox.osc.api

import com.github.tvbox.osc.bean.SourceBean

/** Holds the video sources by key. */
object ApiConfig {

    private val sourceBeanList = LinkedHashMap<String, SourceBean>()

    fun get() = this

    fun addSource(source: SourceBean) {
        sourceBeanList[source.key] = source
    }

    /** An unknown key gives an empty source, whose blank name hides the site row. */
    fun getSource(key: String?): SourceBean = sourceBeanList[key] ?: SourceBean()
}
