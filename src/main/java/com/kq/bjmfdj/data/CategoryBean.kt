/*
 * Category node with id, name, level and an optional child list. Equality and hashing use only id,
 * name and level, so two nodes with different children still compare equal and hash alike.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class CategoryBean {
    var id = 0
    var level = 0
    var name: String? = null
    var children: MutableList<CategoryBean>? = null

    constructor(id: Int, name: String?, level: Int) {
        this.id = id
        this.name = name
        this.level = level
    }

    /**
     * The name-only constructor leaves id and level at 0 and children null.
     */
    constructor(name: String?) {
        this.name = name
    }

    public override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as CategoryBean

        if (id != that.id) return false
        if (name != that.name) return false
        return level == that.level
    }

    public override fun hashCode(): Int {
        var result = id
        // A null name contributes 0, in line with equals treating two null names as equal.
        result = 31 * result + (if (name != null) name.hashCode() else 0)
        result = 31 * result + level
        return result
    }
}
