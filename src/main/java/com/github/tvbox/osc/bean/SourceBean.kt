package com.github.tvbox.osc.bean

/** A video source (site): its key and display name. */
class SourceBean(var key: String = "", var name: String = "")
