/*
 * Two integer values, next_award and award, both zero by default.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class NextAward {

  var next_award = 0
  var award = 0
}
