/*
 * Runs a four-digit code entry step and, after it, a three-column list of stories. An input field
 * with no cursor, capped at four characters, takes the key input, and the entered code is read
 * back from four digit boxes. lastFilledIndex marks the box reached and decides whether confirm is
 * enabled. If a teenager mode is already stored, the code step is skipped and the list shows at
 * once. Story lists live in a cache shared through AppServices, so only an empty cache starts a
 * request to the NovSdk service. The hosting activity reads isVerifying and canExit to decide what
 * back does.
 */
package com.kq.bjmfdj.ui.teenager

import ads.AppServices
import app.callback.DramaCallback

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import app.ads.AdEventDispatcher
import app.text.watcher.MultiTextWatcher

import com.blankj.utilcode.util.KeyboardUtils
import ads.AppConfig
import com.bumptech.glide.d
import com.bytedance.sdk.nov.api.INovService
import com.bytedance.sdk.nov.api.NovSdk
import com.kq.bjmfdj.databinding.TeenagerManagerLayoutBinding
import com.kq.bjmfdj.utils.UserSPUtils
import dramas.DramaMapper


import java.util.ArrayList

import teenager.ClickAction
import teenager.ConfigHolder
import teenager.KeyAction

class TeenagerManagerFragment : Fragment() {

    var binding: TeenagerManagerLayoutBinding? = null
    /**
     * Index of the last filled box; updateConfirmButton enables confirm only at 3, and
     * resetAndLoadStories puts it back to 0.
     */
    var lastFilledIndex: Int = 0
    lateinit var mTeenagerListAdapter: TeenagerListAdapter
    /**
     * Filled in onCreateView in box order, so index 0 is the first box.
     */
    val digitViews = ArrayList<TextView>()
    /**
     * Also used as the length cap on the input field.
     */
    val maxLength = 4

    val normalBackground = 2131165447
    val selectedBackground = 2131165448

    /**
     * Read by the activity on back; this class sets it true only once the story list is shown.
     */
    var canExit = false
    /**
     * When true, back in the activity resets this fragment and loads the list instead of leaving.
     */
    var isVerifying = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewModel = ViewModelProvider(this)[TeenagerManagerViewModel::class.java]
        binding = TeenagerManagerLayoutBinding.inflate(inflater, container, false)
        binding!!.codeInput.setCursorVisible(false)
        // The field never holds more than four characters, one for each box.
        binding!!.codeInput.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        digitViews.add(binding!!.digit1)
        digitViews.add(binding!!.digit2)
        digitViews.add(binding!!.digit3)
        digitViews.add(binding!!.digit4)
        // Runs with lastFilledIndex at 0, so confirm starts disabled.
        updateConfirmButton()

        // The same ClickAction type serves each view, told apart by the number passed.
        binding!!.confirmButton.setOnClickListener(ClickAction(this, 0))
        binding!!.actionImage.setOnClickListener(ClickAction(this, 1))
        binding!!.digitsLayout.setOnClickListener(ClickAction(this, 2))
        binding!!.codeInput.addTextChangedListener(textWatcher)
        binding!!.codeInput.setOnKeyListener(KeyAction(this))
        // With no stored teenager mode, the code step shows with the keyboard up and the first box
        // highlighted; otherwise the list appears directly.
        if (TextUtils.isEmpty(UserSPUtils.getTeenagerMode())) {
            KeyboardUtils.showSoftInput(binding!!.codeInput)
            digitViews[0].setBackgroundResource(selectedBackground)
        } else {
            resetAndLoadStories()
        }

        return binding!!.root
    }

    /**
     * Clears all boxes and highlights only the first. Sets lastFilledIndex to 0, which disables
     * confirm, then swaps the verify layout for the list.
     */
    fun resetAndLoadStories() {
        // From here on, back in the activity either exits or falls to the default handling instead
        // of coming back to this method.
        isVerifying = false
        KeyboardUtils.hideSoftInput(binding!!.codeInput)
        for (index in digitViews.indices) {
            if (index == 0) {
                digitViews[index].setBackgroundResource(selectedBackground)
            } else {
                digitViews[index].setBackgroundResource(normalBackground)
            }
            digitViews[index].text = ""
        }
        lastFilledIndex = 0;
        updateConfirmButton()
        canExit = true
        binding!!.verifyLayout.visibility = View.GONE
        binding!!.listLayout.visibility = View.VISIBLE
        binding!!.listButton.setOnClickListener(ClickAction(this, 3))
        // A new adapter is made on each call, so rows from an earlier call are dropped.
        mTeenagerListAdapter = TeenagerListAdapter(ConfigHolder)
        binding!!.storyList.adapter = mTeenagerListAdapter
        // 设置三列的布局
        binding!!.storyList.layoutManager = GridLayoutManager(requireContext(), 3)
        val appServices = AppServices.instance
        val callback = AdEventDispatcher(5, this)
        // stories of category 38 are cached by the service
        val storyCache = appServices.storyCache
        // The list stored in the cache is the same object handed to the request callback below, so
        // the cache and the request share it.
        if (storyCache[38] == null) {
            storyCache[38] = ArrayList()
        }
        val stories = storyCache[38]!!
        if (stories.isEmpty()) {
            // makes sure the app config instance is created before the request
            AppConfig.lazyInstance
            // With no service available, nothing is requested and the list stays empty.
            val service: INovService? = NovSdk.service()
            service?.requestStoryByCategory(
                38, 1, 1, 30,
                AdEventDispatcher(21, DramaCallback(22, stories, DramaMapper(), callback))
            )
        } else {
            // Cached stories skip the request and go straight to the same dispatcher.
            callback.onSuccess(stories)
        }
    }

    /**
     * Joins the box texts in order after trimming each one; boxes "1", " 2", "3" and "" give
     * "123", so a partly filled entry is shorter than four.
     */
    fun getEnteredCode(): String {
        val stringBuilder = StringBuffer()
        for (digitView in digitViews) {
            val text = digitView.text.toString()
            stringBuilder.append(text.trim { it <= ' ' })
        }
        return stringBuilder.toString()
    }

    /**
     * Confirm is enabled only when lastFilledIndex is exactly 3 (the fourth box); any other index disables it.
     */
    fun updateConfirmButton() {
        if (lastFilledIndex == 3) {
            binding!!.confirmButton.setBackgroundResource(2131166109)
            binding!!.confirmButton.isEnabled = true
        } else {
            binding!!.confirmButton.setBackgroundResource(2131165623)
            binding!!.confirmButton.isEnabled = false
        }
    }

    /**
     * Built when the fragment is constructed, so it is ready when onCreateView attaches it to the
     * input field.
     */
    val textWatcher = MultiTextWatcher(3, this)

    override fun onDestroyView() {
        super.onDestroyView()
        // Methods that use binding!! must not run after this point.
        binding = null
    }
}
