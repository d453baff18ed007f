package app.upload

import app.crash.util.AppUtils
import com.kq.bjmfdj.ui.userInfo.UserinfoViewModel
import java.io.File

/**
 * Uploads with the loading indicator and reports the uploaded file to the view model's
 * uploadResult; a failure's message goes to errorMessage.
 */
suspend fun uploadAvatar(viewModel: UserinfoViewModel, file: File) {
    AppUtils.catchFlowErrors(AppUtils.requestFlowWithLoading(viewModel, true, false) {
        it.uploadFile(file)
    }) {
        viewModel.errorMessage.postValue(it.message)
    }.collect { viewModel.uploadResult.postValue(it.data) }
}
