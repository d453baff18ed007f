/*
 * Sends the file as multipart form part "file" under its own name through the API's upload.
 */
package app.upload

import com.kq.bjmfdj.api.ApiInterface
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

suspend fun ApiInterface.uploadFile(file: File) =
    upload(MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", file.name, RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)).build())
