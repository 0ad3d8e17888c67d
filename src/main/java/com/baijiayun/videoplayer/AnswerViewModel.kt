package com.baijiayun.videoplayer

/**
 * The answer dialog's view model is the home's (the activity's): a question it hands on to be
 * tutored in its room reaches the tutor tab through HomeViewModel.questionEvents().
 */
typealias AnswerViewModel = HomeViewModel
