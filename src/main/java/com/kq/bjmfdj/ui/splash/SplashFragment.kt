/*
 * Inflates the splash layout through view binding and returns its root. The SplashViewModel is
 * declared lazily and is not read here.
 */
package com.kq.bjmfdj.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.kq.bjmfdj.databinding.FragmentSplashBinding

/**
 * A simple [Fragment] subclass.
 *
 */
class SplashFragment : Fragment() {

    private val viewModel: SplashViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FragmentSplashBinding.inflate(inflater, container, false).apply {

        }.root
    }

}
