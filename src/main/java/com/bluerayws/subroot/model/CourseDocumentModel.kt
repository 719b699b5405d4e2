/*
 * Body of the documents call: a flat list of titled file links.
 */
package com.bluerayws.subroot.model

data class CourseDocumentModel(val files: List<MediaData>)
