package repository.calls

import com.bluerayws.subroot.model.NetworkResults
import com.bluerayws.subroot.model.ValidationMessageModel
import network.ApiClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class CheckAppRequest(private val body: String) {

    suspend fun run(): NetworkResults<ValidationMessageModel> {
        return try {
            // The string goes out unchanged as the body, labelled multipart/form-data; no form
            // parts are built from it.
            val models =
                body.toRequestBody("multipart/form-data".toMediaTypeOrNull())
            val response = ApiClient.apiService().check(models)
            NetworkResults.Success(response)
        } catch (e: Exception) {
            NetworkResults.Error(e)
        }
    }

}
