/*
 * Declares no members, so any class may implement it as a plain type.
 */
package com.bumptech.glide.manager

interface n_2
