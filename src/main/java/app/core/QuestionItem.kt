package app.core

import dralalio.launcher.usage.survey.SurveyQuestionType

/** A survey question: its type and text. */
class QuestionItem(val type: SurveyQuestionType, val text: String)
