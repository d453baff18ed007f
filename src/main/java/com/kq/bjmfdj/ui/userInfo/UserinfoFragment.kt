package com.kq.bjmfdj.ui.userInfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.kq.bjmfdj.data.UploadFileEntity
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.databinding.UserinfoFragmentBinding
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import java.io.File

/**
 * Edit profile: avatar (picked from the gallery and uploaded), nickname and gender.
 */
class UserinfoFragment : Fragment() {

    var binding: UserinfoFragmentBinding? = null
    lateinit var mUserinfoViewModel: UserinfoViewModel

    /** Whether the user agreed to let the app read the photos (set before handleChoice). */
    var confirmed = false
    var avatar: String? = null
    var nickname = ""
    var gender = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mUserinfoViewModel = ViewModelProvider(this)[UserinfoViewModel::class.java]
        binding = UserinfoFragmentBinding.inflate(inflater, container, false)
        binding!!.backImage.setOnClickListener { requireActivity().finish() }
        binding!!.avatarItem.setOnClickListener {
            confirmed = true
            handleChoice(this)
        }
        mUserinfoViewModel.loadResult.observe(viewLifecycleOwner) {
            val info = it as UserInfoEntity? ?: return@observe
            avatar = info.avatar
            nickname = info.nickname
            gender = info.gender
            showUserInfo()
        }
        mUserinfoViewModel.uploadResult.observe(viewLifecycleOwner) {
            val file = it as UploadFileEntity? ?: return@observe
            avatar = file.url
            mUserinfoViewModel.editUserInfo(UserInfoRequest(avatar, nickname, gender.toString()))
        }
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
        if (!avatar.isNullOrEmpty()) Glide.with(this).load(avatar).into(b.avatarImage)
    }

    /** Sends the nickname typed in the edit dialog (selectedValue). */
    fun refreshUserInfo() {
        val value = mUserinfoViewModel.selectedValue.value
        if (value.isNullOrBlank()) return
        nickname = value.trim()
        mUserinfoViewModel.editUserInfo(UserInfoRequest(avatar, nickname, gender.toString()))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            val media = PictureSelector.obtainMultipleResult(data).firstOrNull() ?: return
            val path = media.realPath ?: media.path ?: return
            mUserinfoViewModel.uploadAvatar(File(path))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /** Opens the gallery for one picture once the user agreed. */
        @JvmStatic
        fun handleChoice(fragment: UserinfoFragment) {
            if (!fragment.confirmed) return
            PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }
    }
}
