/*
 * Fetches one course's documents through the shared API service and wraps the result as a
 * NetworkResults value.
 */
package repository.calls

import com.bluerayws.subroot.model.CourseDocumentModel
import com.bluerayws.subroot.model.NetworkResults
import network.ApiClient

class CourseDocumentRequest(private val courseId:String) {
    suspend fun run() :NetworkResults<CourseDocumentModel>{
        return try {
            val response =ApiClient.apiService().getCourseDocument(courseId)
            NetworkResults.Success(response)
        } catch (e:Exception){
            // An Exception from the call comes back as Error instead of propagating.
            NetworkResults.Error(e)
        }
    }
}
