/*
 * Body of the media call: the course's units, each holding its videos.
 */
package com.bluerayws.subroot.model

data class CourseResourceModel(val units: List<FileData>)
