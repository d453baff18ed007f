package com.google.android.material.color.utilities

import com.luck.picture.lib.entity.LocalMediaFolder

/**
 * Orders the picture picker's media folders: the one holding the most items first.
 */
class p_2(@JvmField val kind: Int) : Comparator<LocalMediaFolder> {
  /**
   * The arguments are swapped to sort in descending order, so 8 items sorts before 3; kind plays
   * no part.
   */
  override fun compare(first: LocalMediaFolder, second: LocalMediaFolder): Int =
      second.imageNum.compareTo(first.imageNum)
}
