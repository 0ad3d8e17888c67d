package com.baijiayun.liveuibase.toolbox.rollcall

/**
 * Where the room's roll call stands for this user: none, running (the user is asked), or over.
 */
enum class RollCallStatus {
    None, Going, CoolDown
}
