/*
 * Fetches one course's media resources through the shared API service and wraps them as a
 * NetworkResults value.
 */
package repository.calls

import com.bluerayws.subroot.model.CourseResourceModel
import com.bluerayws.subroot.model.NetworkResults
import network.ApiClient

class CourseMediaRequest(private val courseId:String) {
    suspend fun run() :NetworkResults<CourseResourceModel>{
        return try {
            val response =ApiClient.apiService().getCourseMedia(courseId)
            NetworkResults.Success(response)
        } catch (e:Exception){
            // Any Exception, cancellation included, comes back as Error instead of propagating.
            NetworkResults.Error(e)
        }
    }
}
