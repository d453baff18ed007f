/*
 * Binds the recommend grid's stories into cells built from the recommend item layout; a bind fills
 * only title and cover.
 */
package com.bytedance.sdk.djx.proguard2.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.djx.core.business.view.rv.adapter.MultiItemTypeAdapter
import com.bytedance.sdk.djx.core.business.view.rv.base.BaseViewHolder
import com.bytedance.sdk.nov.api.model.NovStory
import com.kq.bjmfdj.R

/**
 * The recommend grid: each story's cover and title. The item view's tag is its story, for the
 * exposure tracker.
 */
class RecommendAdapter(context: Context?) : MultiItemTypeAdapter(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nov_logic_item_recommend, parent, false))
    }

    override fun convert(holder: BaseViewHolder, item: Any?, position: Int) {
        val story = item as? NovStory
        // Set on every bind, null included, so a recycled cell drops its old story and exposure
        // spans go to the story now shown.
        holder.itemView.tag = story
        holder.itemView.findViewById<TextView>(R.id.nov_story_title).text = story?.title
        Glide.with(holder.itemView).load(story?.coverImage)
            .into(holder.itemView.findViewById<ImageView>(R.id.nov_story_cover))
    }
}
