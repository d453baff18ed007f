package app.upload

import com.kq.bjmfdj.ui.userInfo.UserinfoViewModel
import flowutils.launchPagingWithLoading
import flowutils.withHandler
import java.io.File

/**
 * Uploads through the paged loading flow and reports the result to the view model under code 2.
 */
suspend fun uploadAvatar(viewModel: UserinfoViewModel, file: File) {
    launchPagingWithLoading(viewModel, true, false) {
        uploadFile(file)
    }.withHandler(ResultHandlers.DEFAULT)
        .collect(ResultCollector(viewModel, 2))
}
