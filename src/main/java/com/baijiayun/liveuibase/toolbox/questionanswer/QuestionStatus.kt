package com.baijiayun.liveuibase.toolbox.questionanswer

/**
 * Bits of a question's status: unanswered, answered, published, unpublished.
 */
enum class QuestionStatus(val status: Int) {
    QuestionUnReplied(1), QuestionReplied(2), QuestionPublished(4), QuestionUnPublished(8)
}
