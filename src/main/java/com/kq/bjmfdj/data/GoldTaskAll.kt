/*
 * Aggregates task entries, each a nullable GoldTask wrapper around its own payload type, named by
 * task number. Any entry may stay null, so callers must check each one before use.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTaskAll {

  var task_100: GoldTask<GoldTask100>? = null

  var task_101: GoldTask<GoldTask101>? = null

  var task_102: GoldTask<GoldTask102>? = null

  var task_103: GoldTask<GoldTask103>? = null

  var task_104: GoldTask<GoldTask104>? = null

  var task_105: GoldTask<GoldTask105>? = null

  var task_107: GoldTask<GoldTask107>? = null

  var task_108: GoldTask<GoldTask108>? = null

  var task_109: GoldTask<GoldTask109>? = null

  var task_110: GoldTask<GoldTask110>? = null

  var task_111: GoldTask<GoldTask111>? = null

  /**
   * task_112 reuses the GoldTask102Per payload type rather than a type named after itself.
   */
  var task_112: GoldTask<GoldTask102Per>? = null

  var task_113: GoldTask<GoldTask113>? = null

  var task_114: GoldTask<GoldTask114>? = null

  var task_115: GoldTask<GoldTask115>? = null

  var task_116: GoldTask<GoldTask116>? = null

}
