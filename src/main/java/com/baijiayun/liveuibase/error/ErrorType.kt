package com.baijiayun.liveuibase.error

/**
 * What the error screen's button does: reconnect, enter the room again, enter again after a login
 * conflict, or close the room.
 */
enum class ErrorType {
    ERROR_HANDLE_RECONNECT, ERROR_HANDLE_REENTER, ERROR_HANDLE_CONFLICT, ERROR_HANDLE_FINISH
}
