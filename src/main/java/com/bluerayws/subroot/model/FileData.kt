/*
 * One course unit: its name and its titled video links, in order.
 */
package com.bluerayws.subroot.model

data class FileData(val unitName: String, val videos: List<MediaData>)
