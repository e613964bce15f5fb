package dralalio.launcher.usage.survey

/** The kinds of survey question. */
enum class SurveyQuestionType { CHOICE, TEXT }
