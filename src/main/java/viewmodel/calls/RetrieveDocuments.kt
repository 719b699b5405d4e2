package viewmodel.calls

import com.bluerayws.subroot.viewmodel.CourseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.calls.CourseDocumentRequest

class RetrieveDocuments(private val viewModel:CourseViewModel, private val courseId:String) {
    suspend fun run(){
        // Only the request runs on Dispatchers.IO; documents.setValue then runs on the calling
        // dispatcher.
        return viewModel.documents.setValue(withContext(Dispatchers.IO) { CourseDocumentRequest(courseId).run() })
    }
}
