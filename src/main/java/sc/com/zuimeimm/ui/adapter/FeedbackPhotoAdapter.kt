package sc.com.zuimeimm.ui.adapter

/**
 * Photo list of the feedback screen; the screen only declares a field of this type.
 */
class FeedbackPhotoAdapter
