/*
 * Declares the backend's three calls for Retrofit, which ApiClient turns into an implementation.
 * check posts a raw request body and parses the answer. The two GETs put the course id into the
 * path and parse media units or document files. All three are suspend functions and must be called
 * from a coroutine.
 */
package network

import com.bluerayws.subroot.model.CourseDocumentModel
import com.bluerayws.subroot.model.CourseResourceModel
import com.bluerayws.subroot.model.ValidationMessageModel
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiService {
    @POST("check")
    suspend fun check(@Body body: RequestBody): ValidationMessageModel

    @GET("courses/{id}/media")
    suspend fun getCourseMedia(@Path("id") courseId: String): CourseResourceModel

    @GET("courses/{id}/documents")
    suspend fun getCourseDocument(@Path("id") courseId: String): CourseDocumentModel
}
