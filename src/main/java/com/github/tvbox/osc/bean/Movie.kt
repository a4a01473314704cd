/*
 * Only wraps Video, the film details that the detail sheet shows row by row.
 */
package com.github.tvbox.osc.bean

class Movie {

    class Video {
        var name: String? = null
        var sourceKey: String? = null
        /**
         * Left at 0, the detail sheet hides the year row.
         */
        var year = 0
        var area: String? = null
        var lang: String? = null
        var type: String? = null
        var actor: String? = null
        var director: String? = null
        var des: String? = null
        var pic: String? = null
    }
}
