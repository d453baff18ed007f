/*
 * Supplies CreationExtras from a lazily resolved owner, using the owner's default extras when it
 * has a default factory, else the empty set.
 */
package app.ads.adapter

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class ViewModelCreationExtrasProvider(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Reading value resolves the lazy owner on the first invoke.
        val owner = viewModelLazy.value

        // 所有者没有默认工厂时返回空的CreationExtras
        return (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
