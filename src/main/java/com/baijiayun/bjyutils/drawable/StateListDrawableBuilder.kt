/*
 * Builds StateListDrawables in two separate ways: from fixed pressed, disabled, selected and
 * checked slots plus a normal fallback, or from parallel arrays of state sets and drawables. build
 * reads only the slots, and multiBuild reads only the arrays stored by multiState. Every setter
 * returns the builder for chaining, and nothing is read until a build method runs.
 */
package com.baijiayun.bjyutils.drawable

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet

class StateListDrawableBuilder {

  private var states: Array<IntArray>? = null

  private var stateDrawables: Array<Drawable>? = null

  /**
   * default color is transparent
   */
  private var normal: Drawable = ColorDrawable(Color.TRANSPARENT)
  private var pressed: Drawable? = null
  private var disabled: Drawable? = null
  private var selected: Drawable? = null
  private var checked: Drawable? = null

  /**
   * StateListDrawable uses the first entry whose state set matches, so this order sets priority:
   * pressed wins over disabled, then selected, then checked. The wildcard entry goes last so it
   * matches only when none of these do.
   */
  private fun setupStateListDrawable(drawable: StateListDrawable) {
    pressed?.let {
      drawable.addState(intArrayOf(android.R.attr.state_pressed), it)
    }
    disabled?.let {
      // A negated attribute matches when the view is not enabled.
      drawable.addState(intArrayOf(-android.R.attr.state_enabled), it)
    }
    selected?.let {
      drawable.addState(intArrayOf(android.R.attr.state_selected), it)
    }
    checked?.let {
      drawable.addState(intArrayOf(android.R.attr.state_checked), it)
    }
    drawable.addState(StateSet.WILD_CARD, normal)
  }

  fun build(): StateListDrawable = StateListDrawable().apply {
    setupStateListDrawable(this)
  }

  /**
   * 构建 自己添加的多个选中状态
   */
  fun multiBuild(): StateListDrawable = StateListDrawable().apply {
    // If no arrays were accepted by multiState, the result has no states.
    states?.let {
      for (i in it.indices) {
        // Each state set is paired with the drawable at the same index, and multiState only stores
        // arrays of equal length. No wildcard entry is added here, so the caller's arrays must
        // supply any fallback.
        addState(it[i], stateDrawables?.get(i))
      }
    }
  }

  /**
   * 添加多个选中状态
   */
  fun multiState(states: Array<IntArray>, drawables: Array<Drawable>): StateListDrawableBuilder {
    // When the lengths differ, both arrays are ignored and any earlier accepted pair stays in
    // place.
    if (states.size == drawables.size) {
      this.states = states
      this.stateDrawables = drawables
    }
    return this
  }

  /**
   * Unlike the other slots, normal is non-null, and it replaces the transparent default used by
   * the wildcard entry.
   */
  fun normal(normal: Drawable): StateListDrawableBuilder {
    this.normal = normal
    return this
  }

  fun checked(checked: Drawable?): StateListDrawableBuilder {
    this.checked = checked;return this
  }

  fun disabled(disabled: Drawable?): StateListDrawableBuilder {
    this.disabled = disabled
    return this
  }

  fun pressed(pressed: Drawable?): StateListDrawableBuilder {
    this.pressed = pressed
    return this
  }

  fun selected(selected: Drawable?): StateListDrawableBuilder {
    this.selected = selected
    return this
  }

}
