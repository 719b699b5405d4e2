package viewmodel.calls

import com.bluerayws.subroot.viewmodel.CourseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.calls.CourseMediaRequest

class RetrieveCourses(private val viewModel:CourseViewModel, private val courseId:String) {
    suspend fun run(){
        // Only the request runs on Dispatchers.IO; courses.setValue then runs on the caller's dispatcher.
        return viewModel.courses.setValue(withContext(Dispatchers.IO) { CourseMediaRequest(courseId).run() })
    }
}
