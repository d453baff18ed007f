/*
 * Loads the profile through UserinfoViewModel when the view is created and copies it into the
 * avatar, nickname and gender fields, which are the fragment's local copy of the profile. Every
 * edit (the nickname dialog, the gender sheet through refreshUserInfo, or a new avatar) sends all
 * three fields together in one UserInfoRequest, so each save carries the latest local values of
 * the other two. A new avatar takes two steps: onActivityResult uploads the picked file, then the
 * uploadResult observer stores the returned URL and sends the save. The screen is redrawn from the
 * fields when saveResult reports true, and handleChoice needs confirmed set first, since it reads
 * it to pick album or camera.
 */
package com.kq.bjmfdj.ui.userInfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.crash.util.AppUtils
import app.delegate.DispatchAdapter
import app.dialog.MessageDialog
import com.bumptech.glide.Glide
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.UploadFileEntity
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.databinding.UserinfoFragmentBinding
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import java.io.File
import qa.Callback2

/**
 * Edit profile: avatar (picked from the gallery and uploaded), nickname and gender.
 */
class UserinfoFragment : Fragment() {

    /**
     * Null between onDestroyView and the next onCreateView; showUserInfo returns early while it is
     * null.
     */
    var binding: UserinfoFragmentBinding? = null
    lateinit var mUserinfoViewModel: UserinfoViewModel

    /** Whether the album (true) or the camera (false) was chosen on the photo sheet (set before handleChoice). */
    var confirmed = false
    var avatar: String? = null
    var nickname = ""
    /**
     * 0 unset, 1 男, 2 女, as showUserInfo and refreshUserInfo map it; the request carries it as a
     * string.
     */
    var gender = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment, so the view model and its LiveData survive a view rebuild but
        // not the fragment itself.
        mUserinfoViewModel = ViewModelProvider(this)[UserinfoViewModel::class.java]
        binding = UserinfoFragmentBinding.inflate(inflater, container, false)
        binding!!.backImage.setOnClickListener { requireActivity().finish() }
        // The photo sheet (拍照 / 从相册选择) reports through DispatchAdapter kind 5, the gender sheet
        // (男 / 女 / 暂不选择) through Callback2 kind 3 into selectedValue.
        binding!!.avatarItem.setOnClickListener {
            MessageDialog(requireContext(), 5).apply { p = DispatchAdapter(5, this@UserinfoFragment) }.show()
        }
        binding!!.genderText.setOnClickListener {
            MessageDialog(requireContext(), 4).apply { p = Callback2(3, this@UserinfoFragment) }.show()
        }
        binding!!.nicknameItem.setOnClickListener { editNickname() }
        mUserinfoViewModel.loadResult.observe(viewLifecycleOwner) {
            // A null result is ignored and leaves the fields as they were.
            val info = it as UserInfoEntity? ?: return@observe
            avatar = info.avatar
            nickname = info.nickname
            gender = info.gender
            showUserInfo()
        }
        mUserinfoViewModel.uploadResult.observe(viewLifecycleOwner) {
            val file = it as UploadFileEntity? ?: return@observe
            // fullurl wins; url is used only when fullurl is null, and the new avatar is saved at
            // once with the current nickname and gender.
            avatar = file.fullurl ?: file.url
            mUserinfoViewModel.editUserInfo(UserInfoRequest(avatar, nickname, gender.toString()))
        }
        // Only a true result redraws, from fields already changed before the request went out.
        mUserinfoViewModel.saveResult.observe(viewLifecycleOwner) { if (it == true) showUserInfo() }
        mUserinfoViewModel.loadUserInfo()
        return binding!!.root
    }

    fun showUserInfo() {
        val b = binding ?: return
        b.nicknameText.text = nickname
        b.genderText.text = when (gender) {
            1 -> "男"
            2 -> "女"
            else -> "未设置"
        }
        // A null or empty avatar leaves whatever image the view already shows.
        if (!avatar.isNullOrEmpty()) Glide.with(this).load(avatar).into(b.avatarImage)
    }

    /** Sends the gender chosen on the gender sheet (selectedValue: 男, 女 or 暂不选择). */
    fun refreshUserInfo() {
        // Anything other than 男 or 女, null included, becomes 0, which shows as 未设置.
        gender = when (mUserinfoViewModel.selectedValue.value) {
            "男" -> 1
            "女" -> 2
            else -> 0
        }
        mUserinfoViewModel.editUserInfo(UserInfoRequest(avatar, nickname, gender.toString()))
    }

    /** Asks for a new nickname; an empty one is refused and nothing is sent. */
    fun editNickname() {
        val input = layoutInflater.inflate(R.layout.dialog_nickname, null)
        val field = input.findViewById<EditText>(R.id.et_nickname).apply { setText(nickname) }
        AlertDialog.Builder(requireContext()).setTitle("修改昵称").setView(input)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                val value = field.text.toString().trim()
                // Checked after trim, so a name of spaces alone counts as empty and nickname keeps
                // its old value.
                if (value.isEmpty()) {
                    AppUtils.showToast("昵称不能为空")
                } else {
                    // The field changes before the server answers; the text on screen follows only
                    // through saveResult.
                    nickname = value
                    mUserinfoViewModel.editUserInfo(UserInfoRequest(avatar, nickname, gender.toString()))
                }
            }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Only the first picked item is used; an empty result uploads nothing.
            val media = PictureSelector.obtainMultipleResult(data).firstOrNull() ?: return
            // the cropped picture when it was cropped, else the picture itself
            val path = (if (media.isCut) media.cutPath else media.realPath ?: media.path) ?: return
            mUserinfoViewModel.uploadAvatar(File(path))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /** Opens the album (confirmed) or the camera for one picture, cropped before it comes back. */
        @JvmStatic
        fun handleChoice(fragment: UserinfoFragment) {
            val selector = PictureSelector.create(fragment)
            // confirmed true opens the album, false the camera; both are limited to images.
            val model = if (fragment.confirmed) selector.openGallery(PictureMimeType.ofImage())
            else selector.openCamera(PictureMimeType.ofImage())
            // One picture, cropped, returned to onActivityResult under CHOOSE_REQUEST, which is
            // the only request code it handles.
            model.imageEngine(GlideEngine).selectionMode(PictureConfig.SINGLE).isEnableCrop(true).forResult(PictureConfig.CHOOSE_REQUEST)
        }
    }
}
