/*
 * Widget parameters for the draw controller, with flags that hide its like and favorite buttons.
 */
package com.bytedance.sdk.djx.core.business.view.controller

import com.bytedance.sdk.djx.params.DJXWidgetParam

data class DJXDrawControllerParam(
  val hideLikeBtn: Boolean = false,
  val hideFavorBtn: Boolean = false) : DJXWidgetParam()
