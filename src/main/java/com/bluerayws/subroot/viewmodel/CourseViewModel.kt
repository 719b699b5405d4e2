/*
 * Holds both course lists as LiveData and starts their fetches for one course id as two separate
 * coroutines on viewModelScope, so neither waits for the other and both are cancelled when the
 * ViewModel is cleared. Each retrieval task gets this ViewModel and the id.
 */
package com.bluerayws.subroot.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bluerayws.subroot.model.CourseDocumentModel
import com.bluerayws.subroot.model.CourseResourceModel
import com.bluerayws.subroot.model.NetworkResults
import kotlinx.coroutines.launch
import viewmodel.calls.RetrieveCourses
import viewmodel.calls.RetrieveDocuments

class CourseViewModel : ViewModel() {
    val courses = MutableLiveData<NetworkResults<CourseResourceModel>>()
    val documents = MutableLiveData<NetworkResults<CourseDocumentModel>>()

    fun load(courseId: String) {
        viewModelScope.launch { RetrieveCourses(this@CourseViewModel, courseId).run() }
        viewModelScope.launch { RetrieveDocuments(this@CourseViewModel, courseId).run() }
    }
}
