/*
 * Only wraps DataList, the data of one banner page; the outer class holds nothing.
 */
package com.github.tvbox.osc.bean

class HomeDialog {

    /** One banner page: picture URL, name and description. */
    data class DataList(var pic: String = "", var name: String = "", var desc: String = "")
}
