package repository.calls

import com.bluerayws.subroot.model.NetworkResults
import com.bluerayws.subroot.model.ValidationMessageModel
import network.ApiClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class CheckAppRequest(private val body: String) {

    suspend fun run(): NetworkResults<ValidationMessageModel> {
        return try {
            // The string goes out unchanged as the body, labelled as the plain text it is.
            val requestBody =
                body.toRequestBody("text/plain".toMediaTypeOrNull())
            val response = ApiClient.apiService().check(requestBody)
            NetworkResults.Success(response)
        } catch (e: Exception) {
            NetworkResults.Error(e)
        }
    }

}
